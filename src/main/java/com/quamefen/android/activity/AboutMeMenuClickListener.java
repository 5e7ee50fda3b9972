/*
 * Dispatches clicks from AboutMeActivity's message action menu and keyword editor. Forward, delete
 * and star call back into activity methods, and delete waits for a confirm dialog. The keyword
 * save and delete buttons read the EditText stored as each button's tag. Saving a keyword checks,
 * in order, blank text, the count of six, the two-character minimum and duplicates, and only then
 * calls updateHighLight. The save path reads the activity's changed and isEdit flags and writes
 * inputFocused. The delete path resets changed to false.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.EditText;

import com.quamefen.android.R;
import com.quamefen.android.entity.HighLight;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;

class AboutMeMenuClickListener implements View.OnClickListener {

	final AboutMeActivity activity;

	AboutMeMenuClickListener(AboutMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_aboutme_transmit:
			activity.forwardMessage();
			break;
		case R.id.layout_aboutme_delete:
			// The action dialog is closed before the confirm dialog opens, so the two are never
			// shown together. The message is deleted only when DeleteInfoDialogListener receives a
			// confirm.
			activity.actionDialog.dismiss();
			DialogHelper.showConfirmDialog(activity.self,
					"提示",
					"是否删除该条信息",
					new DeleteInfoDialogListener(this)
				);
			break;
		case R.id.layout_aboutme_collect:
			activity.starMessage();
			break;
		case R.id.textview_aboutme_true:
			// While changed is true, a save click does nothing; the keyword delete button below
			// sets it back to false.
			if (!activity.changed) {
				EditText edit = (EditText) activity.saveButton.getTag();//获取保存按钮传过来的值
				if (activity.isEdit) {
					if (edit != null) {
						// Blank input is treated as a cancel: the keyword list is redrawn with
						// false and the keyboard is hidden, and nothing is saved.
						if (EmptyUtils.isBlank(edit.getText().toString().trim())) {// 空的或空格
							activity.showHighLights(activity.highLights, false);
							activity.HideKeyboard(activity.saveButton);
						} else {
							// With six or more keywords, the input is dropped the same way as
							// blank input.
							if (activity.highLights.size() < 6) {// 最大关键字数量为6
								HighLight high = new HighLight();
								// Length is checked on the untrimmed text. So " a" (a space plus
								// one letter) has length 2 and passes, yet it is saved trimmed as
								// "a".
								if (edit.getText().toString().length() >= 2) {//最小为2个字
									if (activity.highLights != null && activity.highLights.size() > 0) {// 如果关键字模块有显示关键字
										for (int i = 0; i < activity.highLights.size(); i++) {// 遍历关键字
											// Matching is exact and uses the untrimmed text, while
											// the value that gets saved is trimmed.
											if (edit.getText().toString().equals(activity.highLights.get(i).getHighLight())) {
												AppUtils.showToast(activity.self, "关键字已存在");
												// inputFocused serves as the duplicate flag: a match
												// sets it true and breaks, and each non-matching
												// keyword sets it false, so after the loop it is
												// true only if some keyword matched.
												activity.inputFocused = true;
												break;
											} else {
												activity.inputFocused = false;
											}
										}
										if (!activity.inputFocused) {// 与所有关键字比较，名称都不相等，执行保存新关键字操作
											high.setHighLight(edit.getText().toString().trim());
											activity.updateHighLight(high, null);
											activity.HideKeyboard(activity.saveButton);
										}

									} else {// 如果关键字模块没有显示关键字直接加入该关键字
										high.setHighLight(edit.getText().toString().trim());
										activity.updateHighLight(high, null);
										activity.HideKeyboard(activity.saveButton);
									}
								} else {//长度不足
									AppUtils.showToast(activity.self, "关键字长度不足");
								}

							} else {// 如果关键字总数大于或等于6，隐藏软键盘
								activity.showHighLights(activity.highLights, false);
								activity.HideKeyboard(activity.saveButton);
							}
						}
					} else {// edit不存在，隐藏软键盘
						activity.showHighLights(activity.highLights, false);
						activity.HideKeyboard(activity.saveButton);
					}
				} else {
					// Outside edit mode, the save button only redraws the keyword list with the
					// flag true instead of false.
					activity.showHighLights(activity.highLights, true);
				}
			}
			break;
		case R.id.textview_aboutme_delete:
			// The delete button clears and unfocuses the field it carries as its tag, hides itself
			// and clears changed, which lets the save path above run again.
			final EditText delEdit = (EditText) activity.deleteButton.getTag();
			if (delEdit != null) {
				delEdit.setText("");
				delEdit.clearFocus();
				delEdit.setFocusable(true);
				delEdit.setCursorVisible(false);
			}
			activity.HideKeyboard(activity.deleteButton);
			activity.deleteButton.setVisibility(View.GONE);
			activity.changed = false;
			activity.showHighLights(activity.highLights, false);
			break;
		}
	}
}
