/*
 * Shows the result of a user search in AddFriendsActivity. On success the returned card becomes
 * the activity's userCard, and the result row is set up from its isFriend value. An existing
 * friend gets a disabled "added" button, a match on the own account clears the row, and a card
 * with no isFriend value gets an enabled add button. Errors show the server message, or a self-add
 * message when the search term was the own account.
 */
package com.quamefen.android.activity.contacts;

import android.graphics.Color;
import android.view.View;

import com.quamefen.android.IM.UserCardListener;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

class UserCardCallback implements UserCardListener {
    final AddFriendsActivity owner;
    private final String searchAccount;
    UserCardCallback(AddFriendsActivity addFriendsActivity, String str) {
        this.owner = addFriendsActivity;
        this.searchAccount = str;
    }

    @Override
    public void onError(String error) {
        if (this.searchAccount.equals(MainApplication.loadUserInfo().getAccount())) {
            AppUtils.showToast(this.owner.context, "不能添加自己为好友");
            return;
        }
        AppUtils.showToast(this.owner.context, error);
    }

    @Override
    public void onSuccess(UserCard userData) {
        // A null card hides the divider and reports that nothing was found, leaving userCard
        // unchanged.
        if (!EmptyUtils.isNotNull(userData)) {
            this.owner.divider4.setVisibility(View.GONE);
            AppUtils.showToast(this.owner.context, "没有找到该用户！");
            return;
        }
        this.owner.userCard = userData;
        // When isFriend is set, the value 1 means friend and any other value is checked against
        // the own sid; a null isFriend falls through to the addable layout below.
        if (EmptyUtils.isNotNull(this.owner.userCard.getIsFriend())) {
            if (this.owner.userCard.getIsFriend().intValue() == 1) {
                this.owner.phoneContactsLayout.setVisibility(View.VISIBLE);
                // The friend case loads the photo with the own user's app value, while the addable
                // case uses the card's app value.
                AppUtils.loadUserPhoto(this.owner.userCard.getSid(), this.owner.icon, MainApplication.loadUserInfo().getApp());
                if (EmptyUtils.isNotBlank(this.owner.userCard.getShortCname())) {
                    this.owner.nameText.setText(this.owner.userCard.getShortCname());
                } else {
                    this.owner.nameText.setText(this.owner.userCard.getCname());
                }
                this.owner.addButton.setEnabled(false);
                this.owner.addButton.setText("已添加");
                this.owner.addButton.setTextColor(Color.GRAY);
                // Background 0 removes the button drawable so the label shows as plain grey text.
                this.owner.addButton.setBackgroundResource(0);
                this.owner.divider4.setVisibility(View.VISIBLE);
                AppUtils.showToast(this.owner.context, "该用户已经是好友");
            } else {
                // Non-friend cards change the row only when they are the own account; any other
                // card leaves the row as it was.
                if (this.owner.userCard.getSid().equals(MainApplication.loadUserInfo().getSid())) {
                    this.owner.nameText.setText("");
                    this.owner.addButton.setEnabled(false);
                    this.owner.addButton.setText("");
                    this.owner.addButton.setBackgroundResource(0);
                    this.owner.addButton.setTextColor(Color.GRAY);
                    AppUtils.showToast(this.owner.context, "不能添加自己为好友");
                }
            }
        } else {
            this.owner.phoneContactsLayout.setVisibility(View.VISIBLE);
            AppUtils.loadUserPhoto(this.owner.userCard.getSid(), this.owner.icon, this.owner.userCard.getApp());
            String nameStr = this.owner.userCard.getShortCname();
            if (EmptyUtils.isBlank(nameStr)) {
                nameStr = this.owner.userCard.getCname();
            }
            this.owner.nameText.setText(nameStr);
            this.owner.addButton.setEnabled(true);
            this.owner.addButton.setText("添加");
            this.owner.addButton.setTextColor(Color.WHITE);
            this.owner.addButton.setBackgroundResource(R.drawable.selector_button_green);
            this.owner.divider4.setVisibility(View.VISIBLE);
        }
    }
}
