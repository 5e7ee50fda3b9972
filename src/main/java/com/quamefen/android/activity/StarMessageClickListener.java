package com.quamefen.android.activity;

import android.view.View;

/**
 * Stars the message the popup was opened for.
 */
class StarMessageClickListener implements View.OnClickListener {
  
  final ConversationPopupListener owner;
  
  StarMessageClickListener(ConversationPopupListener owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view) {
    // The clicked view is not used; the activity decides which message is starred.
    owner.aboutMeActivity.starMessage();
  }

}
