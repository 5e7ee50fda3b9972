/*
 * Holder shared by both row kinds of the company member list. Group rows fill the avatar, name,
 * post, admin, state and divider views, child rows fill the four button views, and the other
 * fields stay null.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CompanyMemberHolder {
    ImageView avatarView;
    TextView nameView;
    TextView postView;
    ImageView adminView;
    ImageView stateView;
    View dividerView;
    TextView peopleButton;
    TextView msgButton;
    TextView manageButton;
    TextView removeButton;
    final CompanyMemberAdapter adapter;

    CompanyMemberHolder(CompanyMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
