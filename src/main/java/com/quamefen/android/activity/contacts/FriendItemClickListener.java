/*
 * Handles taps on friend rows. Inside ChatCardMianActivity, multi-select mode toggles the row's
 * checkbox and adds or removes the user from the activity's selection; otherwise the user is
 * selected and confirmed at once. In any other host it opens UserDetailActivity with the user's
 * sid under request code 0.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quamefen.android.R;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;

/** Opens friend details or selects the friend for the chat card depending on context. */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

    private final FriendsFragment fragment;

    FriendItemClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has one header view, added in initViews, so clicked positions are one ahead of
        // adapter indexes; for example, position 1 is user 0. The click is ignored whenever
        // getUser returns null.
        UserInfo user = fragment.friendAdapter.getUser(position - 1);
        if (user != null) {
            if (fragment.getActivity() instanceof ChatCardMianActivity) {
                boolean isMultiSelect = ((ChatCardMianActivity) (fragment.getActivity())).isMultiCheck;
                if (isMultiSelect) {
                    CheckBox cb = (CheckBox) view
                            .findViewById(R.id.cb_select_item);
                    // The checkbox state decides between removeSelected and addSelected. A row
                    // without cb_select_item does nothing in multi-select mode.
                    if (EmptyUtils.isNotNull(cb) && cb.isChecked()) {
                        cb.setChecked(false);
                        ((ChatCardMianActivity) (fragment.getActivity()))
                                .removeSelected(user);
                    } else if (EmptyUtils.isNotNull(cb)) {
                        cb.setChecked(true);
                        ((ChatCardMianActivity) (fragment.getActivity()))
                                .addSelected(user);
                    }
                } else {
                    ((ChatCardMianActivity) (fragment.getActivity()))
                            .addSelected(user);
                    ((ChatCardMianActivity) (fragment.getActivity()))
                            .confirmSelection();
                }
            } else {
                Intent intent = new Intent(fragment.context,
                        UserDetailActivity.class);
                intent.putExtra("sid", user.getSid());
                fragment.getActivity()
                        .startActivityForResult(intent, 0);
            }
        }
    }
}
