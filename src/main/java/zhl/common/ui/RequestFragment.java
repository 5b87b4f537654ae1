/*
 * A BaseFragment that uses RequestServiceImpl and reports itself to Analytics as a page, starting
 * the page and resume in onResume and ending them in onPause, keyed by class name.
 */
package zhl.common.ui;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import analytics.Analytics;
import zhl.common.base.BaseFragment;
import zhl.common.datadroid.service.RequestService;
import zhl.common.datadroid.service.RequestServiceImpl;

public class RequestFragment extends BaseFragment {
	
	@Override
	protected <T extends RequestService> Class<T> getRequestServiceClass() {
		return (Class<T>) (Class) RequestServiceImpl.class;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	private int containerId = 0;
	private ImageView overlayView = null;

	@Override
	public void onStop() {
		super.onStop();
		if(overlayView != null){
			
			View parent = getActivity().getWindow().getDecorView().findViewById(containerId);
			if(parent != null){
				ViewParent grandparent = parent.getParent();
				if(grandparent != null && grandparent instanceof FrameLayout){
					((FrameLayout) grandparent).removeView(overlayView);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// getClass() returns the concrete subclass, so each subclass is counted as its own page.
		Analytics.onPageStart(getClass().getName());
		Analytics.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd(getClass().getName());
		// Ends the page before reporting the pause, the reverse of the order in onResume.
		Analytics.onPause(getActivity());
	}
	
}
