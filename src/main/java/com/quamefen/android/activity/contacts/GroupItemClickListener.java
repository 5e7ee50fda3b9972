/*
 * Handles taps on group rows, taking one of three routes. In ContactsMianActivity, row 0 opens
 * TeamNoticeActivity for the user's organization as conversation type 3. In ChatCardMianActivity a
 * tap toggles or confirms selection like the friend list. Elsewhere it opens MsgChatActivity as
 * conversation type 2; for type "1" groups this happens only after the server's isJoinGroup check
 * succeeds.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.teamnotice.TeamNoticeActivity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

/** Opens team notice, message chat or toggles selection depending on context. */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final GroupsFragment fragment;

    GroupItemClickListener(GroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions index fragment.groups directly; type and name are read up front for the
        // branches below.
        String type = fragment.groups.get(position).getType();
        String receName = fragment.groups.get(position).getCname();

        // This branch treats row 0 as the notice entry that refreshGroups adds. Its sid "0001"
        // parses as 1, so after the numeric sort it leads whenever every other channel sid is
        // above 1.
        if ((position == 0)
                && (fragment.getActivity() instanceof ContactsMianActivity)) {
            Intent intent = new Intent(fragment.context, TeamNoticeActivity.class);
            intent.putExtra("receName", receName);
            intent.putExtra("receID", MainApplication.loadUserInfo()
                    .getSysOrganization().getSid());
            intent.putExtra("conversationType", 3);
            fragment.startActivity(intent);
        } else if (fragment.getActivity() instanceof ChatCardMianActivity) {
            boolean isMultiSelect = ((ChatCardMianActivity) fragment.getActivity()).isMultiCheck;
            if (isMultiSelect) {
                CheckBox cb = (CheckBox) view
                        .findViewById(R.id.cb_select_item);
                // In multi-select mode each row must contain cb_select_item; its state decides
                // between removeSelected and addSelected.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    ((ChatCardMianActivity) fragment.getActivity())
                            .removeSelected((fragment.groups.get(position)));
                } else {
                    cb.setChecked(true);
                    ((ChatCardMianActivity) fragment.getActivity())
                            .addSelected(fragment.groups.get(position));
                }
            } else {
                ((ChatCardMianActivity) fragment.getActivity())
                        .addSelected(fragment.groups.get(position));
                ((ChatCardMianActivity) fragment.getActivity()).confirmSelection();
            }
        } else {
            Intent intent = new Intent(fragment.context, MsgChatActivity.class);
            intent.putExtra("receName", receName);
            intent.putExtra("receID", fragment.groups.get(position).getSid());
            intent.putExtra("conversationType", 2);
            // Type "1" groups wait for the server: the prepared intent travels with
            // JoinGroupCallback, which starts it on success. Other types open at once.
            if (type.equals("1")) {
                RequestParams params = new RequestParams();
                params.put("entity.groupSid", fragment.groups.get(position).getSid());
                HttpUtils.request(fragment.getActivity(), "sys/UserGroup!isJoinGroup.action", "",
                        params, new JoinGroupCallback(this, intent));
            } else {
                fragment.startActivity(intent);
            }
        }
    }
}
