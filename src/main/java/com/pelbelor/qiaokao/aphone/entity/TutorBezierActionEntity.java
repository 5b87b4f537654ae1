/*
 * Recorded Bezier action row: a time point, a y value, and a width and height.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**贝塞尔数据录制**/
@Table(name ="TutorBezierActionEntity")
public class TutorBezierActionEntity  implements Serializable{
	@Id
	public int id;
	
	public long timePoint;
	
	public float y;
	
	public int width;
	
	public int height;
	
	
	public static final long serialVersionUID = 1L;

}
