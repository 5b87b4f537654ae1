/*
 * Maps screen classes to the id of the container view they use. layoutIdOf scans the constants in
 * declaration order and returns the layout id of the first one whose class has the same name as
 * the given class. It returns 0 when no constant matches.
 */
package com.pelbelor.qiaokao.aphone.b;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.RegisterActivity;
import com.pelbelor.qiaokao.aphone.fragment.store.StoreTrickTabFragment;

public enum PageType {
	MAIN(R.id.main_fragment_container, FrameActivity.class),
	REGISTER(R.id.register_fragment_container, RegisterActivity.class),
	
	STORE_MAIN(R.id.store_tab_container, StoreTrickTabFragment.class);
	
	private int layoutId;
	private Class pageClass;
	PageType(int layoutId, Class pageClass) {
		this.layoutId = layoutId;
		this.pageClass = pageClass;
	}
	
	public static int layoutIdOf(Class cls) {
		int result = 0;
		for (PageType pt : PageType.values()) {
			// Compares class names rather than Class objects; a null cls throws a
			// NullPointerException.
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
