/*
 * Runnable that calls notifyDataSetChanged on the fragment's adapter, which also resizes the
 * answer list to its full height.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

class AdapterRefreshTask implements Runnable {
	final TutorVideoListFragment fragment;

	AdapterRefreshTask(TutorVideoListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}
