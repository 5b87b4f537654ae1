/*
 * Serializable pair holding an uploaded image's numeric id and its URL.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class UploadAvatarEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public long image_id;
	public String image_url;
}
