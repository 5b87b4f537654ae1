package zhl.common.ui;

import android.os.Bundle;
import android.support.v4.app.o;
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
	public void a() {
		super.b();
		if(listener != null){
			listener.onDismiss();
		}
	}
	@Override
	public void a(Bundle bundle) {
		super.a(bundle);
	}
	
	private int containerId = 0;
	private ImageView overlayView;
	
	/**
	 * Goes through a(o, String) below, so listener.onShow fires here too.
	 */
	@Override
	public void show(android.support.v4.app.i activity){
		a(activity.e(), tag);
	}
	@Override
	public void a(o manager, String tag){
		super.a(manager, tag);
		// onShow runs right after super.a returns.
		if(listener != null){
			listener.onShow();
		}
	}
	
	@Override
	public void g() {
		super.g();
		if(overlayView != null){
			
			View parent = (c().getWindow().getDecorView().findViewById(containerId));
			if(parent != null){
				ViewParent view= parent.getParent();
				if(view != null && view instanceof FrameLayout){
					((FrameLayout) view).removeView(overlayView);
				}
			}
		}
	}
}
