/*
 * A loading dialog that is added and removed by a fixed tag, so the builder and dismissDialog can
 * find it without holding a reference. newInstance puts its settings into the arguments bundle,
 * onCreateDialog reads them back to build a styled Dialog, and the cancel listener is kept in a
 * plain field and called from onCancel.
 */
package zhl.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lidroid.xutils.R;

public final class LoadingDialogFragment extends DialogFragment {
	public LoadingDialogFragment() {

	}

	/**
	 * Lives only in this field, not in the arguments, so a fragment recreated through the no-arg
	 * constructor has no cancel listener.
	 */
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * A layoutId of 0 selects the default loading layout in onCreateDialog().
	 */
	public static LoadingDialogFragment newInstance(int layoutId, String message, DialogInterface.OnCancelListener cancelListener, boolean isCancelable) {
		LoadingDialogFragment dialog = new LoadingDialogFragment();
		dialog.cancelListener = cancelListener;
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putBoolean("isCancelable", isCancelable);
		bundle.putInt("layout_id", layoutId);
		dialog.setArguments(bundle);
		return dialog;
	}

	/**
	 * Removes the dialog by tag without needing the instance; does nothing for a null or finishing
	 * activity, and with no such dialog it commits an empty transaction.
	 */
	public static void dismissDialog(FragmentActivity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag("com.fragment.dialogs.progressDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Added with no container, so DialogFragment shows it as a dialog; commitAllowingStateLoss
	 * also works after the activity's state is saved, but then the change is lost on restore.
	 */
	public void showDialog(FragmentActivity activity) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(this, "com.fragment.dialogs.progressDialog");
		ft.commitAllowingStateLoss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		Dialog dialog = new Dialog(getActivity(), R.style.framework_loading_dialog);
		int layout_id = bundle.getInt("layout_id");
		if (layout_id != 0) {
			dialog.setContentView(layout_id);
		} else {
			dialog.setContentView(R.layout.sdk_framework_loading_dialog);
		}
		// The fragment's cancelable flag decides whether the back key cancels the dialog; touching
		// outside never does.
		setCancelable(bundle.getBoolean("isCancelable"));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// super.onCancel runs first, then the caller's listener gets the same dialog.
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

}
