/*
 * Opens the long-press menu for the notice at the pressed position.
 */
package com.quamefen.android.activity.teamnotice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.quamefen.android.entity.ChatMsgEntity;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TeamNoticeActivity activity;

    ItemLongClickListener(TeamNoticeActivity teamNoticeActivity) {
        this.activity = teamNoticeActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ChatMsgEntity itemEntity = this.activity.entities.get(position);
        // If the given view is not a RelativeLayout, the row view is found by subtracting the
        // first visible position, e.g. position 7 with first visible 5 gives child 2.
        if (!(view instanceof RelativeLayout)) {
            view = this.activity.listView.getChildAt(position - this.activity.listView.getFirstVisiblePosition());
        }
        this.activity.showLongPressMenu(view, itemEntity);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
