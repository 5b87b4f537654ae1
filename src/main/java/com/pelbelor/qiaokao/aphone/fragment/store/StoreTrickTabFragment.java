/*
 * Hosts two store tabs that swap the content fragment through FragmentNavigator: the trick tab
 * shows a new StoreMainFragment, and the tutor tab a StoreFragment. Each switch changes both tabs'
 * selected state, the shared background drawable and tabType together. The search button opens
 * BookSearchActivity with tabType, which is 2 for tricks and 1 for tutors. The root view is built
 * once; later onCreateView calls detach it from its old parent and return it.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.activity.store.BookSearchActivity;
import zhl.common.ui.RequestFragment;

/**
 * 商店fragment
 */
public class StoreTrickTabFragment extends RequestFragment {
	private View rootView;

	@ViewInject(R.id.tv_tutor)private TextView tutorTab;
	@ViewInject(R.id.tv_trick)private TextView trickTab;
	@ViewInject(R.id.btn_search)private ImageView searchButton;
	@ViewInject(R.id.layout_tab)private LinearLayout tabBackground;

	/**
	 * Starts at 2 to match the trick tab that initViews selects.
	 */
	private int tabType=2;
	
	public static StoreTrickTabFragment newInstance() {
		return new StoreTrickTabFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_store_trick_tab, null);
			ViewUtils.inject(this, rootView);
			initViews();
			initListeners();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void initListeners() {
		trickTab.setOnClickListener(this);
		tutorTab.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		// The trick tab starts selected, and its fragment is shown at once.
		trickTab.setSelected(true);
		
		FragmentNavigator
			.getInstance(this)
			.showFragment("StoreTrickFragment",StoreMainFragment.newInstance());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	        case R.id.tv_trick:{
	        	// Tapping the tab that is already selected does nothing, so a new fragment is
	        	// created only on a real switch.
	        	if(!trickTab.isSelected()){
	        		FragmentNavigator
	        			.getInstance(this)
	        			.showFragment("StoreTrickFragment",StoreMainFragment.newInstance());
	        		tabBackground.setBackgroundResource(R.drawable.yellow_btn_corners_bg);
	        		trickTab.setSelected(true);
	        		tutorTab.setSelected(false);
	        		tabType=2;
		        }
	        	break;
	        }
        	case R.id.tv_tutor:{
	        	if(!tutorTab.isSelected()){
	        		tabBackground.setBackgroundResource(R.drawable.yellow_right_btn_corners_bg);
	        		tutorTab.setSelected(true);
	        		trickTab.setSelected(false);

	        		FragmentNavigator
        				.getInstance(this)
        				.showFragment("StoreTutorFragment",StoreFragment.newInstance());
	        		tabType=1;
		        }
	        	break;
	        }
	        case R.id.btn_search:
	        	// Passes whichever tab is currently active.
	        	BookSearchActivity.start(getActivity(), tabType);
	            break;
	        default:
	            break;
        }
	}

}
