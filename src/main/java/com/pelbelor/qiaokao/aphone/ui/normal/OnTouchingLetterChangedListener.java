package com.pelbelor.qiaokao.aphone.ui.normal;

/** MySideBar 触摸监听 */
public interface OnTouchingLetterChangedListener {
	/**
	 * Called when the finger moves onto another entry. section is 1-based.
	 */
	public void onLetterSelected(int section);

	/** 手指离开 */
	public void onTouchReleased();
}
