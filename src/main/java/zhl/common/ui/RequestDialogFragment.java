package zhl.common.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import zhl.common.base.BaseDialogFragment;
import zhl.common.datadroid.service.RequestService;
import zhl.common.datadroid.service.RequestServiceImpl;

/**
 * Reports show and dismiss to the optional listener. tag is the name passed along in show.
 */
public class RequestDialogFragment extends BaseDialogFragment {
	
	protected final String tag = "DD";
	@Override
	protected <T extends RequestService> Class<T> getRequestServiceClass() {
		return (Class<T>) (Class) RequestServiceImpl.class;
	}
	public DialogListener listener;
	@Override
	public void dismiss() {
		// support-v4 r7 has no dismissAllowingStateLoss, which returns at once for a dialog already
		// dismissed; dismiss() would fail there on the missing FragmentManager
		if (getFragmentManager() != null)
			super.dismiss();
		if(listener != null){
			listener.onDismiss();
		}
	}
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
	
	private int containerId = 0;
	private ImageView overlayView;
	
	/**
	 * Goes through show(FragmentManager, String) below, so listener.onShow fires here too.
	 */
	@Override
	public void show(FragmentActivity activity){
		show(activity.getSupportFragmentManager(), tag);
	}
	@Override
	public void show(FragmentManager manager, String tag){
		super.show(manager, tag);
		// onShow runs right after super.show returns.
		if(listener != null){
			listener.onShow();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(overlayView != null){
			
			View parent = getDialog().getWindow().getDecorView().findViewById(containerId);
			if(parent != null){
				ViewParent grandparent = parent.getParent();
				if(grandparent != null && grandparent instanceof FrameLayout){
					((FrameLayout) grandparent).removeView(overlayView);
				}
			}
		}
	}
}
