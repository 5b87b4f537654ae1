/*
 * Recorded Bezier point row: time, position, stroke width, frame size, color, and a pTag marking
 * pen up, move, pen down or data mark.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**贝塞尔数据录制**/
@Table(name ="TutorBezierPointEntity")
public class TutorBezierPointEntity  implements Serializable{
	@Id
	public int id;
	
	public long lId;
	
	public long timePoint;
	
	public float x;
	public float y;
	
	public float strokeWidth;
	
	public int fWidth;
	
	public int fHeight;
	
	public int color;
	
	/**0 抬手 1 移动 2下笔 3数据点标记**/
	public int pTag;
	public static final long serialVersionUID = 1L;

}
