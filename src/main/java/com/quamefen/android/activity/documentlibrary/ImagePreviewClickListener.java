/*
 * Opens ChatViewImgActivity on the document's fileUrl, but only after ImageLoadListener has set
 * imageLoaded. Clicks made before the image arrives are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.ChatViewImgActivity;

class ImagePreviewClickListener
  implements View.OnClickListener
{
  final DocumentDetailsActivity activity;

  ImagePreviewClickListener(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.imageLoaded)
    {
      Intent localIntent = new Intent(this.activity.activity, ChatViewImgActivity.class);
      localIntent.putExtra("pic", this.activity.fileUrl);
      // The viewer receives the integer 1 under the isrevce key along with the picture URL.
      localIntent.putExtra("isrevce", 1);
      this.activity.startActivity(localIntent);
    }
  }
}
