/*
 * Serializable ad entry with image, teacher and link URLs and ad text, mapped to a table by the
 * xUtils Table annotation.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = " watch_video_entity")
public class WatchVideoEntity implements Serializable{
	public long image_id;
	public String teacher_url;
	public String image_url;
	public String link_url;
	public String ad_text;
}
