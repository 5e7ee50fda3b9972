/*
 * Checks or unchecks every member row at once. It toggles the select-all mark and copies the new
 * state onto each row's check view. The submit and delete buttons are enabled while the mark is on
 * and disabled when it is off.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamefen.android.R;

/**
 * 全选按钮事件
 */
class SelectAllClickListener implements View.OnClickListener {

    final ContactUserUpdateActivity activity;

    SelectAllClickListener(ContactUserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView selectAllButton = (ImageView) view;
        selectAllButton.setSelected(!selectAllButton.isSelected());
        boolean selected = selectAllButton.isSelected();
        // Each child of userLayout is cast to LinearLayout and must contain an ImageView with id
        // check.
        for (int i = 0; i < activity.userLayout.getChildCount(); i++) {
            LinearLayout userView = (LinearLayout) activity.userLayout.getChildAt(i);
            ImageView userViewSelectButton = (ImageView) userView.findViewById(R.id.check);
            userViewSelectButton.setSelected(selected);
        }

        if (selected) {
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
