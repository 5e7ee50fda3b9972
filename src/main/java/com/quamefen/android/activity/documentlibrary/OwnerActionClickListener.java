/*
 * Click handler that calls deleteDocument on the details activity when the current user's sid
 * equals the document's createdBy or the user's manager flag equals 1. For any other user the
 * click does nothing.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.MainApplication;

class OwnerActionClickListener
  implements View.OnClickListener
{
  final DocumentDetailsActivity activity;

  OwnerActionClickListener(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Only the creator or a manager may delete the document
    if (this.activity.documentDetail.getCreatedBy().equals(MainApplication.loadUserInfo().getSid()))
    {
      this.activity.deleteDocument();
    }
    else
    {
      // This is checked only after the creator test fails, so a manager who also created the
      // document still triggers a single delete.
      if (MainApplication.loadUserInfo().getIsManager() == 1)
        this.activity.deleteDocument();
    }
  }
}
