package zhl.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.i;
import android.support.v4.app.o;

import com.lidroid.xutils.R;

/**
 * Settings travel in the arguments Bundle. cancelListener lives only in the field, so an instance
 * made through the empty constructor has none.
 */
public final class LoadingDialogFragment extends android.support.v4.app.e {
	/**
	 * Fragments are recreated through a public no-argument constructor.
	 */
	public LoadingDialogFragment() {

	}

	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * A layout_id of 0 selects the default loading layout in c().
	 */
	public static LoadingDialogFragment newInstance(int layout_id, String msg, DialogInterface.OnCancelListener cancelListener, boolean isCancelable) {
		LoadingDialogFragment dialog = new LoadingDialogFragment();
		dialog.cancelListener = cancelListener;
		Bundle bundle = new Bundle();
		bundle.putString("message", msg);
		bundle.putBoolean("isCancelable", isCancelable);
		bundle.putInt("layout_id", layout_id);
		dialog.g(bundle);
		return dialog;
	}

	/**
	 * Returns without touching the manager for a null or finishing activity. Otherwise it looks up
	 * the dialog by the tag showDialog uses.
	 */
	public static void dismissDialog(i activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		o fragmentManager = activity.e();
		aa ft = fragmentManager.a();
		Fragment prev = fragmentManager.a("com.fragment.dialogs.progressDialog");
		if (prev != null) {
			ft.a(prev);
		}
		ft.b();
	}

	@Override
	public void a() {
		super.a();
	}

	public void showDialog(i activity) {
		o fragmentManager = activity.e();
		aa ft = fragmentManager.a();
		// This tag must match the lookups in dismissDialog and LoadingDialogBuilder.build.
		ft.a(this, "com.fragment.dialogs.progressDialog");
		ft.b();
	}

	@Override
	public android.app.Dialog c(Bundle savedInstanceState) {
		Bundle bundle = j();
		Dialog dialog = new Dialog(k(), R.style.framework_loading_dialog);
		int layout_id = bundle.getInt("layout_id");
		if (layout_id != 0) {
			dialog.setContentView(layout_id);
		} else {
			dialog.setContentView(R.layout.sdk_framework_loading_dialog);
		}
		// The cancelable flag comes from the arguments. Touches outside never cancel.
		b(bundle.getBoolean("isCancelable"));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

}
