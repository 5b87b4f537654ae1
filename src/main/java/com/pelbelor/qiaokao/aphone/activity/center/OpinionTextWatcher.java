/*
 * Works on the activity's shared fields maxLength and wordCountText, so maxLength must be set
 * before the first edit reaches this watcher.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback text within activity.maxLength and shows how many characters are left in
 * wordCountText, e.g. 200 before typing and 190 after ten characters.
 */
class OpinionTextWatcher implements TextWatcher {
	final MeOppionActivity activity;

	OpinionTextWatcher(MeOppionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Cutting the text calls this watcher again, with the text at the limit.
		if (s.length() > activity.maxLength) {
			// Keeps the first maxLength characters, e.g. a 205-character paste with a limit of 200
			// loses its last 5.
			s.delete(activity.maxLength, s.length());
			return;
		}
		// The remaining count is derived only from the current length, so it stays right after
		// deletions and pastes alike.
		activity.wordCountText.setText(String.valueOf(activity.maxLength - s.length()));
	}
}
