/*
 * Filters the AboutMeActivity input after each edit. It strips whatever stripSpecialChars removes,
 * then rejects text that contains any of four common characters.
 */
package com.quamefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamefen.android.utils.AppUtils;

/**
 * 监听输入框
 * 
 */
class AboutMeSearchWatcher implements TextWatcher {

	final AboutMeActivity activity;

	AboutMeSearchWatcher(AboutMeActivity activity) {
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
		String originalText = activity.inputEdit.getText().toString();
		String filteredText = AboutMeActivity.stripSpecialChars(originalText.toString());
		if (!originalText.equals(filteredText)) {
			// setText fires this watcher again. On that pass the text is already filtered, so it
			// reaches the else branch, and the cursor is moved to the end.
			activity.inputEdit.setText(filteredText);
			activity.inputEdit.setSelection(filteredText.length());
		} else {
			char[] str = originalText.toCharArray(); // 限制输入
			if (originalText.length() != 0) {
				for (int i = 0; i < str.length; i++) {
					if (str[i] == '你' || str[i] == '我' || str[i] == '他'
							|| str[i] == '的') {
						AppUtils.showToast(activity.self,
								"不能使用常用字你，我，他，的 作为关键字");
						// For input such as "我们" a toast is shown and the box is emptied, and the
						// resulting empty text skips this check on the next pass.
						activity.inputEdit.setText("");
						return;
					}
				}
			}

		}
	}
}
