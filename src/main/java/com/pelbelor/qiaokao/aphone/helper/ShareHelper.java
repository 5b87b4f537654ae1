/*
 * Opens the system share chooser, titled with the activity's title, for a plain-text promotion
 * message with a subject and a download link.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
	public static void shareApp(Activity activity) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, "分享");
		i.putExtra(Intent.EXTRA_TEXT, "提分神器来啦~\n" + "用巧考分数好，小伙伴们，赶紧下载吧！\n" + "http://www.app-download.example");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(i, activity.getTitle()));
	}
}
