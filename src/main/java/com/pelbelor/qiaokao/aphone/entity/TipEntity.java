/*
 * Has no fields. It only gives those replies a Serializable type to parse into.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

/**
 * Reply data of the calls that only report success (the envelope's code and message carry it).
 */
public class TipEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
