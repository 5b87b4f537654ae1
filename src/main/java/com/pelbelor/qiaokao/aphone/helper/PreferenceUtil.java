package com.pelbelor.qiaokao.aphone.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelor.qiaokao.aphone.OwnApplication;

public class PreferenceUtil  extends zhl.common.utils.BasePreferenceUtil {
	
	/**
	 * The user id is appended only once, when this class is first initialised, so a later change
	 * of logged-in user does not change this key.
	 */
	public static final String newCommentKey="KEY_IS_NEW_COMMENT"+ OwnApplication.getUserId();
	
	/**
	 * commit() writes synchronously on the calling thread.
	 */
	public static void saveLong(Context context,String key,long value){
		SharedPreferences.Editor editor = getEditor(context);
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static long loadLong(Context context,String key, long defaultValue){
		return getPreferences(context).getLong(key, defaultValue);
	}
	

}
