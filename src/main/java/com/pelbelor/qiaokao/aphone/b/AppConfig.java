/*
 * Holds app-wide static configuration and sets up the local storage tree as a side effect of class
 * loading. The static initializer creates the qiaokaophone folder and its apk, audio, videos,
 * image, record and tutor subfolders under external storage. It then sets debugMode when an
 * in.debug file exists at the storage root, and assigns the API host fields. The URL constants and
 * the path helpers build strings from BaseResult.host and StorageUtils.getExternalPath().
 */
package com.pelbelor.qiaokao.aphone.b;

import java.io.File;

import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class AppConfig {
	public static String apiHost = "";
	/**
	 * These concatenations run once at class initialization, so BaseResult.host must already hold
	 * its value by then; a later change is not picked up.
	 */
	public static final String uploadVideoUrl = "http://" + BaseResult.host + "backend.example/UploadVideo/Index?";
	public static final String helpUrl = "http://" + BaseResult.host + "pages.example/help.html";
	public static final String aboutUrl = "http://" + BaseResult.host + "pages.example/about.html";
	public static Boolean debugMode = false;
	public static String publicApiHost = "";
	static {
		// All folder creations share one try, so an exception at one step skips the folders after
		// it and is only printed.
		try {
			// mkdirs also creates any missing parent folders.
			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/")).mkdirs();
			}

			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/apk/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/apk/")).mkdirs();
			} 
			
			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/audio/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/audio/")).mkdirs();
			}

			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/videos/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/videos/")).mkdirs();
			}

			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/image/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/image/")).mkdirs();
			}

			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/record/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/record/")).mkdirs();
			}
			
			if (!new File(StorageUtils.getExternalPath() + "/qiaokaophone/tutor/").exists()) {
				(new File(StorageUtils.getExternalPath() + "/qiaokaophone/tutor/")).mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Any error while checking for the marker file is swallowed, and debugMode stays
			// false.
			if (new File(StorageUtils.getExternalPath() + "/in.debug").exists()) {
			    debugMode = true;
			}
		} catch (Exception ex) {
		}
		// The host fields are assigned only after debugMode has its final value.
		if (debugMode) {
			apiHost = "http://backend.example/api";
			publicApiHost = "http://shared.example/api";
		} else {
			apiHost = "http://backend.example/api";
			publicApiHost =  "http://shared.example/api";
		}
	}
	/**
	 * Example: imageId 42 gives the external path followed by /qiaokaophone/image/42, with no file
	 * extension.
	 */
	public static String getImagePath(long imageId) {
		return StorageUtils.getExternalPath() + "/qiaokaophone/image/" + imageId;
	}
	
	/**
	 * The storage path is read again on each call, unlike the URL constants.
	 */
	public static String getAudioPath(long audioId) {
		return StorageUtils.getExternalPath() + "/qiaokaophone/audio/" + audioId;
	}
}
