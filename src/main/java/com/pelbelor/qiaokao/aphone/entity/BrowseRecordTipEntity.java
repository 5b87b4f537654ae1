/*
 * Carries only a view record id as a small serializable payload.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class BrowseRecordTipEntity implements Serializable {

	public long view_record_id;
}
