/*
 * Fragment base that sends requests through a ServiceRequestManager built from the host activity
 * and the subclass's request service class. executeWithLoading opens the loading dialog before
 * sending, and hideLoading closes it again. The many alike-named methods only forward to execute,
 * executeWithLoading, hideLoading and showToast. The view comes from createView, which returns
 * null, so a subclass that does not override it has no view.
 */
package zhl.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.datadroid.requestmanager.ServiceRequestManager;
import zhl.common.datadroid.service.RequestService;
import zhl.common.ui.LoadingDialogBuilder;
import zhl.common.ui.LoadingDialogFragment;

/**
 * Base of the app's fragments, with the same request, loading dialog and toast helpers as
 * BaseActivity, working on the host activity. onCreateView builds the view through createView;
 * the other hooks are empty and each subclass calls its own.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Decides which service class the request manager starts for this fragment's requests.
	 */
	protected abstract <T extends RequestService> Class<T> getRequestServiceClass();

	private ServiceRequestManager getRequestManager() {
		// Called on every use, so it always takes the current host activity. Before attach or
		// after detach getActivity() is null, and that null is passed on.
		return ServiceRequestManager.getInstance(getActivity(), this.<RequestService>getRequestServiceClass());
	}

	public Context getHostContext() {
		return getActivity();
	}

	/**
	 * Sends the request without any loading UI.
	 */
	public void execute(Request request, RequestListener listener) {
		getRequestManager().execute(request, listener);
	}

	public void executeRequest(Request request, RequestListener listener) {
		execute(request, listener);
	}

	/**
	 * Shows the loading dialog, then sends the request. Cancelling the dialog drops the listener.
	 */
	public void executeWithLoading(final Request request, final RequestListener listener) {
		// The dialog is built before the request is sent, so it is already up when the result
		// arrives. Nothing here closes it when the request completes; the caller dismisses it with
		// hideLoading.
		new LoadingDialogBuilder(getActivity(), 0).setCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Uses the same request and listener as the execute call, so RequestManager can
				// match this listener. The request itself keeps running.
				getRequestManager().removeRequestListener(request, listener);
			}
		}).build();
		execute(request, listener);
	}

	public void executeWithDialog(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	public void executeWithProgress(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	public void startRequest(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	/**
	 * Dismisses the loading dialog; does nothing when none is showing.
	 */
	public void hideLoading() {
		LoadingDialogFragment.dismissDialog(getActivity());
	}

	public void hideLoadingDialog() {
		hideLoading();
	}

	public void hideProgress() {
		hideLoading();
	}

	public void showToast(String message) {
		// Once the fragment is detached, getActivity() is null and the toast is skipped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showMessage(String message) {
		showToast(message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}

	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void initViews() {
	}

	public void initData() {
	}

	public void setListeners() {
	}

	public void loadData() {
	}

	public void bindListeners() {
	}

	public void initListeners() {
	}

	public void initComponents() {
	}

	public void loadImage() {
	}

	@Override
	public void onClick(View v) {
	}
}
