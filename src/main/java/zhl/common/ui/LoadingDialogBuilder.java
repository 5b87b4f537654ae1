/*
 * Builds and shows a LoadingDialogFragment for a FragmentActivity with a chosen layout id and an
 * optional cancel listener.
 */
package zhl.common.ui;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class LoadingDialogBuilder {
	private FragmentActivity activity;
	private String message = null;
	private DialogInterface.OnCancelListener cancelListener = null;
	private boolean cancelable = true;
	private int layoutId;

	public LoadingDialogBuilder(FragmentActivity activity,int layoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
	}

	public LoadingDialogFragment build() {
		// Returns null when there is no activity or it is finishing, so callers must check the
		// result.
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Removes any loading dialog already added under the shared tag, in its own transaction
		// ahead of the add in showDialog, so a second build replaces the earlier dialog.
		Fragment prev = fragmentManager.findFragmentByTag("com.fragment.dialogs.progressDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commitAllowingStateLoss();
		// message is always null and cancelable always true here, since the cancel listener is the
		// only value that can be set.
		LoadingDialogFragment newFragment = LoadingDialogFragment.newInstance(layoutId,message, cancelListener,cancelable);
		newFragment.showDialog(activity);
		return newFragment;
	}

	public LoadingDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}
	
}
