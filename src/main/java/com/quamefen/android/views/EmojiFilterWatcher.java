/*
 * Blocks emoji from being typed into a ContainsEmojiEditText. Before each edit it saves the
 * current text and selection end. When an edit inserts two or more characters and the resulting
 * text contains emoji, it shows a toast and puts the saved text back with the cursor at the end.
 */
package com.quamefen.android.views;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.quamefen.android.utils.AppUtils;

class EmojiFilterWatcher implements TextWatcher {

	final ContainsEmojiEditText editText;

	EmojiFilterWatcher(ContainsEmojiEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(!editText.enabled){
			// 这里用s.toString()而不直接用s是因为如果用s，
			// 那么，text和s在内存中指向的是同一个地址，s改变了，
			// text也就改变了，那么表情过滤就失败了
			editText.mContextFlagInt = editText.getSelectionEnd();
			editText.text = s.toString() ;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!editText.enabled){
			if(count >= 2){//表情符号的字符长度最小为2
				if( ContainsEmojiEditText.containsEmoji(s.toString()) ){
					// Setting the flag first makes the setText below fire these callbacks as a
					// guarded pass: beforeTextChanged skips the snapshot and onTextChanged only
					// clears the flag again.
					editText.enabled = true;
					AppUtils.showToast(editText.context, "不支持输入Emoji表情符号");

					editText.setText(editText.text);
					CharSequence text = editText.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						// The cursor goes to the end of the restored text, not back to the saved
						// selection end.
						Selection.setSelection(spanText,text.length());
					}
				}
			}
		}else{
			editText.enabled = false;
		}
	}
}
