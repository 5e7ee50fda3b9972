/*
 * Broadcast receiver that keeps the team notice list in step with the IM layer. A new-message
 * broadcast carries a list of entities under data. Those of conversation type 3 are merged into
 * the list by sid: an entry with the same sid is replaced, otherwise the entity is appended. The
 * list then clears unread counts and scrolls to the end. A revoke broadcast carries a list of
 * sids; matching entries get status 3, are dropped from the list and are announced by toast.
 */
package com.quamefen.android.activity.teamnotice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MessageReceiver extends BroadcastReceiver {
    final TeamNoticeActivity activity;

    MessageReceiver(TeamNoticeActivity teamNoticeActivity) {
        this.activity = teamNoticeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quamefen.im.receiver.message")) {
            // Indexes current entries by sid so incoming messages can replace them in place.
            // Entries with a blank sid are left out, so they are not replaced.
            Map<String, ChatMsgEntity> tempEntityMap = new HashMap();
            for (ChatMsgEntity entity : this.activity.entities) {
                if (EmptyUtils.isNotBlank(entity.getSid())) {
                    tempEntityMap.put(entity.getSid(), entity);
                }
            }
            boolean isSendMsg = false;
            for (ChatMsgEntity entity : (List<ChatMsgEntity>) intent.getSerializableExtra("data")) {
                // Both the message's type and the activity's own conversationType must be 3.
                if (Integer.valueOf(entity.getConversationType()).intValue() == this.activity.conversationType && this.activity.conversationType == 3) {
                    if (!tempEntityMap.containsKey(entity.getSid())) {
                        this.activity.entities.add(entity);
                    } else {
                        // Replaces at the old entry's index, so the notice keeps its place in the
                        // list.
                        this.activity.entities.set(this.activity.entities.indexOf(tempEntityMap.get(entity.getSid())), entity);
                    }
                    isSendMsg = true;
                }
            }
            if (isSendMsg) {
                // The parent ID used to clear unread counts is read from the first entry in the
                // list.
                this.activity.dbService.clearUnreadCount(this.activity.entities.get(0).getParentID());
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.setSelection(this.activity.listView.getCount() - 1);
            }
        } else if (intent.getAction().equals("com.quamefen.im.revoke")) {
            List<String> sids = (List) intent.getSerializableExtra("data");
            if (EmptyUtils.isCollectionNotEmpty(sids)) {
                boolean isListChanged = false;
                Iterator<ChatMsgEntity> iterator = this.activity.entities.iterator();
                while (iterator.hasNext()) {
                    ChatMsgEntity entity = iterator.next();
                    // The iterator's remove lets entries be dropped during the scan; one broadcast
                    // can remove several notices.
                    if (sids.indexOf(entity.getSid()) >= 0) {
                        entity.setIsStatus(3);
                        iterator.remove();
                        AppUtils.showToast(this.activity.self, entity.getSendUserName() + "已撤回了一条公告");
                        isListChanged = true;
                    }
                }
                if (isListChanged) {
                    // Refreshes once, after the scan, only if something was removed.
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
