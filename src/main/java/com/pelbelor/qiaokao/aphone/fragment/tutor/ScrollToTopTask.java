/*
 * Runnable that calls the fragment's scrollToTop; initData posts it with a 50 ms delay.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

class ScrollToTopTask implements Runnable {
	final TutorVideoListFragment fragment;

	ScrollToTopTask(TutorVideoListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.scrollToTop();
	}
}
