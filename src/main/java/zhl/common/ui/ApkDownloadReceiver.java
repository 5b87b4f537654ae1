/*
 * Receives local broadcasts for a RequestActivity and, for the APK_DOWNLOADED action, checks
 * whether that activity is finishing.
 */
package zhl.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApkDownloadReceiver extends BroadcastReceiver{

	final RequestActivity activity;
	
	public ApkDownloadReceiver(RequestActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("APK_DOWNLOADED")){
			if(!activity.isFinishing()){
			}
		}
	}
}
