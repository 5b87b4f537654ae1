/*
 * Serializable record of three ints stored through xUtils, with type as the primary key that the
 * caller assigns.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class TutorRecordPopEntity implements Serializable {
	@Id
	@NoAutoIncrement
	public int type;
	public int value;
	public int drawable;

}
