/*
 * Keeps one navigator per fragment container, keyed by the container layout id that PageType finds
 * from a page or activity class, and swaps fragments into that container. Both getInstance calls
 * go through getOrCreate, which fills a shared access-ordered map; clearCache and removeInstance
 * drop entries from it. The showFragment calls all end in showFragmentWithAnimation, which reuses
 * fragments cached by tag and records the shown fragment so canExit can ask the most recently used
 * navigator whether its page is ready.
 */
package com.pelbelor.qiaokao.aphone.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.b.PageType;
import com.pelbelor.qiaokao.aphone.b.Readiness;
import com.pelbelor.qiaokao.aphone.b.TransitionType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 封装常用的切换Fragment方法，单粒子模式
 */
public class FragmentNavigator {
	/**
	 * Fragments cached by tag; a cached entry is used in place of any fragment later passed with
	 * the same tag.
	 */
	private Map<String, Fragment> fragments = new HashMap<String, Fragment>();
	private Fragment currentFragment = null;

	private FragmentActivity activity = null;

	/**
	 * Map built with access order, so each get moves its entry to the end; canExit takes the last
	 * entry as the most recently used navigator.
	 */
	private static Map<Integer, FragmentNavigator> instances = null;

	/**
	 * Tag of the shown fragment; showing the same tag again does nothing.
	 */
	private String currentTag = "";
	private int containerId = 0;

	private FragmentNavigator(FragmentActivity activity, int cid) {
		this.activity = activity;
		containerId = cid;
	}

	public static FragmentNavigator getInstance(Fragment page) {

		int cid = PageType.layoutIdOf(page.getClass());

		return getOrCreate(page.getActivity(), cid);
	}
	
	public static FragmentNavigator getInstance(FragmentActivity activity) {

		int cid = PageType.layoutIdOf(activity.getClass());

		return getOrCreate(activity, cid);
	}

	private static FragmentNavigator getOrCreate(FragmentActivity activity, int cid) {

		// Zero means the class has no registered container, so no navigator can be built.
		if (cid == 0) {
			System.err.println("==============容器未在ContainerType中注册，不能使用==========");
			throw new RuntimeException();
		}

		FragmentNavigator instance = null;

		// An existing navigator keeps the activity it was created with, whatever activity is passed
		// later.
		if (instances != null) {
			instance = instances.get(cid);
			if (instance == null) {
				instance = new FragmentNavigator(activity, cid);
				instances.put(cid, instance);
			}
		} else {
			instance = new FragmentNavigator(activity, cid);
			instances = new LinkedHashMap<Integer, FragmentNavigator>(16, 0.75f,
					true);
			instances.put(cid, instance);
		}

		return instance;
	}
	
	public static void clearCache(){
		instances = null;
	}

	public static void removeInstance(PageType type) {
		if (instances != null) {
			FragmentNavigator instance = instances.get(type.getLayoutId());
			if (instance != null) {
				instances.remove(type.getLayoutId());
			}
		}
	}
	
	/**
	 * Walks to the last map entry, which access order makes the navigator most recently fetched or
	 * created, and returns its current fragment's isReady when that fragment implements Readiness;
	 * otherwise true, also when no navigator exists.
	 */
	public static boolean canExit(){
		if (instances != null) {
			FragmentNavigator nav = null;
			for (Map.Entry<Integer, FragmentNavigator> entry : instances
					.entrySet()) {
				nav = entry.getValue();
			}

			if (nav != null) {
				Fragment current = nav.currentFragment;
				if(current!=null && current instanceof Readiness){
					return ((Readiness) current).isReady();
				}
			}
		}
		return true;
	}

	/**
	 * 显示Fragment，不使用动画，使用缓存
	 * 
	 * @param tag
	 * @param fragment
	 */
	public void showFragment(String tag, Fragment fragment) {
		showFragmentWithAnimation(tag, fragment, TransitionType.NONE,
				Boolean.TRUE);
	}

	/**
	 * 显示Fragment，使用动画，使用缓存
	 * 
	 * @param tag
	 * @param fragment
	 * @param transition
	 */
	public void showFragment(String tag, Fragment fragment,
			TransitionType transition) {
		showFragmentWithAnimation(tag, fragment, transition, Boolean.TRUE);
	}

	/**
	 * 使用动画切换Fragment视图
	 * 
	 * @param tag
	 * @param fragment
	 * @param transition
	 * @param cache
	 */
	public void showFragmentWithAnimation(String tag, Fragment fragment,
			TransitionType transition, Boolean cache) {
		FragmentTransaction ft = activity
				.getSupportFragmentManager().beginTransaction();
		// A repeat of the current tag skips the whole transaction, so a second tap never stacks
		// the same page twice.
		if (ft != null && !tag.equals(currentTag)) {
			// NONE has no case and shows the page without animation.
			switch (transition) {
			case FADE:
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				break;
			case MOVE_IN:
				ft.setCustomAnimations(R.animator.move_right_in, 0);
				break;
			case MOVE_OUT:
				ft.setCustomAnimations(R.animator.move_left_in, R.animator.move_right_out);
				break;
			}

			Fragment existedFragment = fragments.get(tag);
			// A cached fragment is reused and the fragment argument is ignored; with cache false
			// the new fragment is shown but not stored, so the next call with that tag shows a
			// fresh one.
			if (existedFragment != null) {
				ft.replace(containerId, existedFragment);
				currentFragment = existedFragment;
			} else {
				ft.replace(containerId, fragment, tag);
				if (cache) {
					fragments.put(tag, fragment);
				}
				currentFragment = fragment;
			}

			// Every switch goes on the back stack, and commitAllowingStateLoss lets it commit even
			// after the activity state has been saved.
			ft.addToBackStack(null);
			currentTag = tag;
			ft.commitAllowingStateLoss();
		}
	}

}
