/*
 * Click handler that passes the current document's sid to checkFileExists. If that returns true it
 * calls starDocument on the activity. Otherwise it broadcasts the document as removed from the
 * library and finishes the screen.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DocumentOpenClickListener
  implements View.OnClickListener
{
  final DocumentDetailsActivity activity;

  DocumentOpenClickListener(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.checkFileExists(this.activity.documentDetail.getSid()))
    {
      this.activity.starDocument();
    }
    else
    {
      Intent localIntent = new Intent();
      localIntent.setAction("com.quamefen.android.doclibrarychange");
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("doc", this.activity.documentDetail);
      localIntent.putExtra("doc", localBundle);
      // isAdd=false marks the bundled document as removed for receivers of the change action.
      localIntent.putExtra("isAdd", false);
      this.activity.sendBroadcast(localIntent);
      this.activity.finish();
    }
  }
}
