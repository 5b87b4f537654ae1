package com.pelbelor.qiaokao.aphone.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelor.qiaokao.aphone.OwnApplication;

import java.util.UUID;

public class PreferenceUtil  extends zhl.common.utils.BasePreferenceUtil {
	
	/**
	 * The new-comment flag key of the user logged in at the time of the call.
	 */
	public static String newCommentKey(){
		return "KEY_IS_NEW_COMMENT"+ OwnApplication.getLoginUserId();
	}
	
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

	/**
	 * The device id sent as device_id: made once per install and kept in the preferences.
	 */
	public static String getDeviceId(Context context){
		String id = getPreferences(context).getString("KEY_DEVICE_ID", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			getEditor(context).putString("KEY_DEVICE_ID", id).commit();
		}
		return id;
	}
	

}
