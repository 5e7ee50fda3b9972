/*
 * Submit button handler: collects the sids of checked options from the entity's cached vote and
 * sends them through TeamNoticeAdapter.submitVote. A single-choice vote is sent only with exactly
 * one choice, and a multiple-choice vote with at least one. Otherwise nothing happens.
 */
package com.quamefen.android.adapter;

import android.view.View;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.Vote;
import com.quamefen.android.entity.VoteOption;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

class VoteSubmitListener implements View.OnClickListener {
	final TeamNoticeAdapter adapter;

	VoteSubmitListener(TeamNoticeAdapter adapterx) {
		this.adapter = adapterx;
	}

	@Override
	public void onClick(View v) {
		ChatMsgEntity entity=(ChatMsgEntity)v.getTag();
		Vote vote=entity.getVote();
		// Nothing is sent when the vote was never parsed or has no option list.
		if(vote!=null&&vote.getVoteOptionList()!=null){
			List<String> selectedList=new ArrayList<String>();
			for(VoteOption vp:vote.getVoteOptionList()){
				if(vp.isCheck()){
					selectedList.add(vp.getSid());
				}
			}
			//单选、多选
			if("0".equals(vote.getHandleType())){
				//单选
				if(EmptyUtils.isCollectionNotEmpty(selectedList)&&selectedList.size()==1){
					adapter.submitVote(entity.getSid(),selectedList.get(0),entity);
				}
			}else{
				if(EmptyUtils.isCollectionNotEmpty(selectedList)){
					String optionSids="";
					// Joins the sids with commas, for example "a" and "b" give "a,b".
					for(String vs:selectedList){
						if(EmptyUtils.isBlank(optionSids))
							optionSids=vs;
						else
							optionSids+=","+vs;
					}
					adapter.submitVote(entity.getSid(),optionSids,entity);
				}
			}
			
		}
		
	}
}
