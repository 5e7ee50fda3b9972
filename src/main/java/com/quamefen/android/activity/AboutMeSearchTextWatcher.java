/*
 * Drives AboutMeSearchActivity from its search box. Non-empty text shows the clear button. Emptied
 * text hides that button and both result panels and drops old results. Any other text clears the
 * result list and starts a new search.
 */
package com.quamefen.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class AboutMeSearchTextWatcher implements TextWatcher {

	final AboutMeSearchActivity activity;
	AboutMeSearchTextWatcher(AboutMeSearchActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!activity.searchInput.getText().toString().equals("")) {
			activity.clearButton.setVisibility(View.VISIBLE); //可编辑内容不为空显示的清空按钮
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		String words = activity.searchInput.getText().toString();
		if (words.equals("")) {
			activity.clearButton.setVisibility(View.GONE); //可编辑内容为空隐藏清空按钮
			activity.noResultLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.messages.clear();
		} else {

			// Results are cleared before searching because replies are appended to messages rather
			// than replacing them.
			if (EmptyUtils.isCollectionNotEmpty(activity.messages)) {
				activity.messages.clear();
			}
			// A search is sent on every keystroke; SearchResultCallback drops the replies to
			// earlier keystrokes.
			activity.searchMessages(s.toString());
		}
		
	}

}
