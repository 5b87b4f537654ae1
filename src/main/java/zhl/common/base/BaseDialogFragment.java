/*
 * Dialog version of the request and toast helpers. A subclass names its request service class, and
 * executeRequest sends requests through the ServiceRequestManager built from the host activity and
 * that class. Showing and dismissing go through the activity's support fragment manager. Clicks
 * reach onClick, which does nothing unless a subclass overrides it.
 */
package zhl.common.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.datadroid.requestmanager.ServiceRequestManager;
import zhl.common.datadroid.service.RequestService;
import zhl.common.ui.LoadingDialogFragment;

/**
 * Base of the app's dialogs: shown in an activity with show(activity), closed with
 * dismissDialog(), with the request and toast helpers of BaseActivity. The init hooks are empty;
 * each subclass calls its own.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Decides which service class the ServiceRequestManager starts for this dialog's requests.
	 */
	protected abstract <T extends RequestService> Class<T> getRequestServiceClass();

	public void show(FragmentActivity activity) {
		// The tag is the subclass's full class name, so each dialog class gets its own tag.
		show(activity.getSupportFragmentManager(), getClass().getName());
	}

	public void showDialog(FragmentActivity activity) {
		show(activity);
	}

	public void dismissDialog() {
		dismiss();
	}

	/**
	 * Sends the request without any loading UI.
	 */
	public void executeRequest(Request request, RequestListener listener) {
		// Needs the dialog to be attached, because getActivity() supplies the context. The
		// explicit type argument fixes the generic method's T to RequestService.
		ServiceRequestManager.getInstance(getActivity(), this.<RequestService>getRequestServiceClass())
				.execute(request, listener);
	}

	/**
	 * Dismisses the loading dialog; does nothing when none is showing.
	 */
	public void hideLoading() {
		LoadingDialogFragment.dismissDialog(getActivity());
	}

	public void showToast(String message) {
		// A dialog already detached from its activity has a null getActivity(), so no toast is
		// shown then.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	public void initData() {
	}

	public void setListeners() {
	}

	public void initViews() {
	}

	public void setupViews() {
	}

	public void bindListeners() {
	}

	public void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}
}
