/*
 * Callback that, when called, finishes the Activity stored in the held DocumentDetailsActivity's
 * activity field, which closes the details screen.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.utils.SimpleCallback;

class CloseRequestCallback
  implements SimpleCallback
{
  final DocumentDetailsActivity activity;

  CloseRequestCallback(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void call()
  {
    this.activity.activity.finish();
  }
}
