package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class StoreAdsEntity implements Serializable{
	
	/**0:网络 1:商品 2:学科 3:年级 4:内容 5:知名教辅 6:轮播图*/
	public int	 type;
	
	/**
	 * Package-private local auto-increment key; only classes in this package can read it.
	 */
	@Id
	int id;
	
	/**轮播图id**/
	public long image_id;
	
	/**标题**/
	public String title;
	
	/**轮播图**/
	public String image_url;
	
	/**轮播图排序**/
	public int sort;
	
	/**跳转地址**/
	public String address;
	
	public int channel_id;
}
