/*
 * Serializable, cloneable description of one video, stored through xUtils with video_id as the key
 * the caller assigns. It links the video to its book, question, audio, images and uploader.
 * TutorVideoPresenter caches it through VideoDao and plays it directly when downFinish equals 1.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class VideoEntity implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	@Id
	@NoAutoIncrement
	public long video_id;
	public long book_id;
	public long db_id;
	public long db_file_seq;
	public long avatar_id;
	public String avatar_url;
	public long image_id;
	public String image_en_url;
	public long audio_id;
	public long audio_file_seq;
	public int agency_id;
	public String video_des;
	public String video_path;
	public long video_total_time;
	public long add_user_id;
	public String add_user_name;
	public int trick_id;
	public int audit_status;
	public int star_value;
	public int online_status;
	public int downFinish;
	public int upload = 1;
	public long question_id;
	public String book_thum_image_url;
	public long book_thum_image_id;
	public String trick_thum_image_url;
	public long trick_thum_image_id;
	public long answer_image_id;
	public String answer_image_en_url;

	/**
	 * Makes a shallow field copy through Object.clone. Because the class implements Cloneable, the
	 * catch branch is not expected to run; if it did, null would be returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
