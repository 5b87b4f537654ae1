/*
 * Carries only a learning record id as a small serializable payload.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class LearningRecordTipEntity implements Serializable {

	public long learning_record_id;
}
