/*
 * Toggles one member row's check mark and keeps the selection-driven buttons in step. The row's
 * LinearLayout, two levels above the check view, carries the UserInfo as its tag. The tap
 * therefore writes the new state into the activity's users list before the buttons are updated.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamefen.android.R;
import com.quamefen.android.entity.UserInfo;

class ItemCheckClickListener implements View.OnClickListener {

    final ContactUserUpdateActivity activity;

    ItemCheckClickListener(ContactUserUpdateActivity activity) {
        this.activity = activity;
    }

    // 任意逐个点击事件标记已选择的用户
    @Override
    public void onClick(View view) {
        ImageView userViewSelectButton = (ImageView) view;
        userViewSelectButton.setSelected(!userViewSelectButton.isSelected());
        ((UserInfo) ((LinearLayout) userViewSelectButton.getParent().getParent()).getTag()).setSelected(userViewSelectButton.isSelected());
        // anySelected, "at least one user is selected", enables the submit and delete buttons.
        boolean anySelected = userViewSelectButton.isSelected();
        // If this row was just checked, the answer is already known. Otherwise all users are
        // scanned, and the scan already sees this row's cleared flag.
        if (!anySelected) {
            for (UserInfo tempUserInfo : activity.users) {
                if (tempUserInfo.isSelected()) {
                    anySelected = true;
                    break;
                }
            }
        }
        // Unchecking any single row means not every row is checked, so the select-all mark is
        // cleared.
        if (!userViewSelectButton.isSelected()) {
            activity.selectAllButton.setSelected(false);
        }
        if (anySelected) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setEnabled(true);
            activity.deleteButton.setClickable(true);
            activity.deleteButton.setImageResource(R.drawable.contact_delete_user);
        } else {
            activity.submitButton.setClickable(false);
            activity.submitButton.setEnabled(false);
            activity.deleteButton.setClickable(false);
            activity.deleteButton.setImageResource(R.drawable.contact_delete_user_disable);
        }
    }

}
