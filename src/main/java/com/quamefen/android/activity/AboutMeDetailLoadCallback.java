/*
 * Loads a message detail list into AboutMeDetailActivity. Each returned ServerMessage is converted
 * to a ChatMsgEntity and appended to the activity's messages. The first message then sets the
 * header name and icon. The entry whose sid matches the previous detailsType is selected and
 * scrolled to. All of this writes straight into the activity's fields and views.
 */
package com.quamefen.android.activity;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.dao.IMGroupDao;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class AboutMeDetailLoadCallback extends
		JsonHttpHandler<JsonResult<List<ServerMessage>>> {

	final AboutMeDetailActivity activity;

	AboutMeDetailLoadCallback(AboutMeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<List<ServerMessage>> result) {
		// A null or unsuccessful reply leaves the list and header untouched, and errors change
		// nothing either because onError is empty.
		if (result == null ||result.isSuccess()== false) {
				return;
		}
		for (int i = 0; i < result.getResult().size(); i++) {
			ChatMsgEntity ce;
			ce = result.getResult().get(i).convertChatMsgEntity();
			// A message whose sender id equals the logged-in user's sid is marked as sent rather
			// than received, so both ids must parse as integers.
			if (Integer.parseInt(MainApplication.userInfo.getSid()) == Integer.parseInt(ce.getSendUserId())) {
				ce.setReceive(false);
			}
			// Type 13 entries are converted but never added to the shown list.
			if (Integer.valueOf(ce.getType()) != 13) {
				activity.messages.add(ce);
			}
		}
		// An empty result still refreshes the adapter, but it returns here because there is no
		// element 0 to build the header from.
		if (result.getResult().isEmpty()) {
			activity.adapter.notifyDataSetChanged();
			return;
		}
		// The old detailsType is saved before it is overwritten, because the selection search
		// below matches against that old value.
		String selectedSid = activity.detailsType;
		// Reads element 0 for the header. A group sid above zero means a
		// group or team notice; otherwise the header shows the sender.
		activity.detailsType = result.getResult().get(0).getGroupSid();
		if(Integer.parseInt(activity.detailsType) >0){
			if(!result.getResult().get(0).getGroupCname().equals("团队公告")){
				IMGroup iImGroup=new IMGroupDao(activity.self).findBySid(activity.detailsType);
				activity.headerType=result.getResult().get(0).getGroupCname();
				activity.nameView.setText(activity.headerType);
				AppUtils.loadGroupPhoto(activity.detailsType, activity.iconView, iImGroup.getApp(),"2");
			}else{
				Organization organization=activity.messageService.getOrganization(activity.detailsType);
				activity.headerType="团队公告";
				activity.nameView.setText(activity.headerType);
				AppUtils.loadGroupPhoto(activity.detailsType, activity.iconView, organization.getApp(),"1");
			}
		}else{
			activity.headerType = result.getResult().get(0).getSenderCname();
			activity.nameView.setText(activity.headerType);
			AppUtils.loadUserPhoto(result.getResult().get(0).getSenderSid(), activity.iconView,MainApplication.userInfo.getApp());
		}
		// Walking down from the end, the last match written is the lowest index. With matching
		// sids at positions 2 and 5, count ends at 2. With no match, count keeps its previous
		// value.
		for (int i = activity.messages.size() - 1; i >= 0; i--) {
			if (activity.messages.get(i).getSid().equals(selectedSid)) {
				activity.count = i;
			}
		}
		activity.adapter.setSelectedPosition(activity.count);
		activity.listView.setSelection(activity.count);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(String msg) { }
}
