/*
 * Stores each vote checkbox change on the option bound to it. In a single-choice vote, checking
 * one box unchecks every other box of the same vote. It finds the vote and the sibling boxes
 * through the tags that fillVoteOptions puts on the box's parent and grandparent.
 */
package com.quamefen.android.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamefen.android.entity.Vote;
import com.quamefen.android.entity.VoteOption;

class VoteCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TeamNoticeAdapter adapter;

	VoteCheckListener(TeamNoticeAdapter adapter5) {
		this.adapter = adapter5;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VoteOption vo=(VoteOption)buttonView.getTag();
		// The flag is kept on the shared VoteOption, so VoteSubmitListener later reads the
		// selection from the vote rather than from the views.
		vo.setCheck(isChecked);
		if(isChecked){
			// The grandparent FrameLayout carries the Vote, and the parent LinearLayout carries
			// the array of all its checkboxes.
			Vote vote=(Vote)((FrameLayout)((LinearLayout) buttonView.getParent()).getParent()).getTag();
			//单选
			if("0".equals(vote.getHandleType())){					
					for(int i=0;i< ((CheckBox[]) ((LinearLayout) buttonView.getParent()).getTag()).length;i++){
						CheckBox cb=((CheckBox[]) ((LinearLayout) buttonView.getParent()).getTag())[i];
						// Compares by reference to skip the box that changed. Unchecking the
						// others calls this listener again with false, which only clears that
						// option's flag.
						if(vo!=cb.getTag()){
							cb.setChecked(false);
							((VoteOption)cb.getTag()).setCheck(false);
						}
					}
			}
		}
	}
}
