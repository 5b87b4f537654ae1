package com.pelbelor.qiaokao.aphone.b;

import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.RegisterActivity;
import com.pelbelor.qiaokao.aphone.fragment.store.StoreTrickTabFragment;

public enum PageType {
	MAIN(2131165289, FrameActivity.class),
	REGISTER(2131165454, RegisterActivity.class),
	
	STORE_MAIN(2131165480, StoreTrickTabFragment.class);
	
	private int layoutId;
	private Class pageClass;
	PageType(int page_id, Class page_class) {
		layoutId = page_id;
		pageClass = page_class;
	}
	
	/**
	 * Matches by exact class name, so a subclass does not match. The first match wins, and an
	 * unlisted class gives 0.
	 */
	public static int layoutIdOf(Class cls) {
		int result = 0;
		for (PageType pt : PageType.values()) {
			if (cls.getName().equals(pt.pageClass.getName())) {
				result = pt.layoutId;
				break;
			}
		}
		return result;
	}
	
	public int getLayoutId() {
		return layoutId;
	}
}
