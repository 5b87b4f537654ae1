/*
 * Every send helper ends in execute, which fetches ServiceRequestManager for this activity and the
 * subclass's service class on each call. The loading variants build the dialog first and send
 * second. Nothing here hides the dialog again, so listeners must call hideLoading or one of its
 * aliases. cancelRequest only detaches the listener from the manager.
 */
package zhl.common.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.datadroid.requestmanager.ServiceRequestManager;
import zhl.common.datadroid.service.RequestService;
import zhl.common.ui.LoadingDialogBuilder;
import zhl.common.ui.LoadingDialogFragment;

/**
 * Base of the app's activities. Requests go through ServiceRequestManager to the service named by
 * getRequestServiceClass(), either silently or behind the shared loading dialog, which the
 * listener hides again in its callbacks. The init hooks are empty; each subclass calls its own.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Both fields hold this same activity instance.
	 */
	public Activity activity = this;
	public FragmentActivity context = this;

	/**
	 * Subclasses return their RequestService subclass. It is asked again every time a request goes
	 * out.
	 */
	protected abstract <T extends RequestService> Class<T> getRequestServiceClass();

	private ServiceRequestManager getRequestManager() {
		// Nothing is cached here; getInstance is called with this activity for every request.
		return ServiceRequestManager.getInstance(this, this.<RequestService>getRequestServiceClass());
	}

	/**
	 * Sends the request without any loading UI.
	 */
	public void execute(Request request, RequestListener listener) {
		getRequestManager().execute(request, listener);
	}

	/**
	 * executeRequest, executeQuietly and sendRequest behave exactly like execute, with no loading
	 * UI.
	 */
	public void executeRequest(Request request, RequestListener listener) {
		execute(request, listener);
	}

	public void executeQuietly(Request request, RequestListener listener) {
		execute(request, listener);
	}

	public void sendRequest(Request request, RequestListener listener) {
		execute(request, listener);
	}

	/**
	 * Shows the loading dialog, then sends the request. Cancelling the dialog drops the listener.
	 */
	public void executeWithLoading(final Request request, final RequestListener listener) {
		// The cancel listener captures this request and listener, so cancelling removes exactly
		// that pair from the manager.
		new LoadingDialogBuilder(this, 0).setCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelRequest(request, listener);
			}
		}).build();
		execute(request, listener);
	}

	/**
	 * executeLoadingRequest, startRequest, submit and submitRequest all delegate to
	 * executeWithLoading.
	 */
	public void executeLoadingRequest(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	public void startRequest(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	public void submit(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	public void submitRequest(Request request, RequestListener listener) {
		executeWithLoading(request, listener);
	}

	public void cancelRequest(Request request, RequestListener listener) {
		getRequestManager().removeRequestListener(request, listener);
	}

	/**
	 * Dismisses the loading dialog; does nothing when none is showing.
	 */
	public void hideLoading() {
		// The call takes only this activity, not a request, so the dialog is not tied to the
		// request that opened it.
		LoadingDialogFragment.dismissDialog(this);
	}

	/**
	 * hideLoadingDialog, hideProgress, hideProgressDialog and dismissProgress are aliases of
	 * hideLoading.
	 */
	public void hideLoadingDialog() {
		hideLoading();
	}

	public void hideProgress() {
		hideLoading();
	}

	public void hideProgressDialog() {
		hideLoading();
	}

	public void dismissProgress() {
		hideLoading();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void toast(String message) {
		showToast(message);
	}

	/**
	 * resId must name a string resource, or getString throws Resources.NotFoundException.
	 */
	public void toast(int resId) {
		showToast(getString(resId));
	}

	public void initData() {
	}

	public void initListeners() {
	}

	public void initComponentValue() {
	}

	public void initComponentEvent() {
	}

	public void bindListeners() {
	}

	public void initEvent() {
	}

	public void initEvents() {
	}

	public void initView() {
	}

	/**
	 * Required by View.OnClickListener. Clicks do nothing unless a subclass overrides this method.
	 */
	@Override
	public void onClick(View v) {
	}
}
