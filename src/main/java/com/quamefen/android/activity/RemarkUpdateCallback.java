/*
 * Shows the outcome of a remark update. The remark is captured when it is sent, so the title shows
 * exactly the text that was saved.
 */
package com.quamefen.android.activity;

import com.quamefen.android.IM.ActionListener;
import com.quamefen.android.utils.AppUtils;

class RemarkUpdateCallback implements ActionListener {

	final RemarkSaveClickListener owner;
	private final String remark;

	RemarkUpdateCallback(RemarkSaveClickListener owner, String remark) {
		this.owner = owner;
		this.remark = remark;
	}

	@Override
	public void onComplete() {
		AppUtils.showToast(owner.activity.context, "修改备注成功");
		// The title becomes the remark followed by the card's short name in parentheses; for
		// example, remark "Boss" and short name "Li" give "Boss(Li)".
		owner.activity.nameText.setText(remark + "(" + owner.activity.userCard.getShortCname() + ")");
	}

	@Override
	public void onError(String reason) {
		AppUtils.showToast(owner.activity.context, "修改备注失败");
	}
}
