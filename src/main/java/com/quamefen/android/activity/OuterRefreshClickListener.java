package com.quamefen.android.activity;

import android.view.View;

/**
 * Refreshes the owning screen when the outer view is tapped.
 */
class OuterRefreshClickListener implements View.OnClickListener {
  
  final ConversationPopupListener owner;
  
  OuterRefreshClickListener(ConversationPopupListener owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view) {
    owner.aboutMeActivity.starMessage();
  }

}
