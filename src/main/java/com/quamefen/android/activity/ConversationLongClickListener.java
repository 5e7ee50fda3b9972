/*
 * Shows MainActivity's long-press popup for the pressed conversation. Returning true consumes the
 * event, so the normal item click does not also fire.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.entity.ConversationList;

class ConversationLongClickListener
        implements
        AdapterView.OnItemLongClickListener {
    final MainActivity mainActivity;

    ConversationLongClickListener(MainActivity paramMainActivity) {
        this.mainActivity = paramMainActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView,
                                   View paramView, int paramInt, long paramLong) {
        // The position is used directly with no range check, so it must index an existing entry of
        // conversations.
        ConversationList localConversationList = (ConversationList) mainActivity.conversations
                .get(paramInt);
        mainActivity.showLongPressPopup(localConversationList, paramView);
        return true;
    }
}
