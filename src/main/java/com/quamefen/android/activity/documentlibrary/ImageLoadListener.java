/*
 * Image-loader listener that, when a load completes with a non-null bitmap, shows the bitmap in
 * the details activity's picture view and sets imageLoaded, which ImagePreviewClickListener checks
 * before opening a preview. Cancel, fail and start events do nothing, so a failed load leaves
 * imageLoaded unchanged.
 */
package com.quamefen.android.activity.documentlibrary;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener
  implements ImageLoadingListener
{
  final DocumentDetailsActivity activity;

  ImageLoadListener(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void onLoadingCancelled(String paramString, View paramView)
  {
  }

  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      this.activity.pictureView.setImageBitmap(paramBitmap);
      // The flag is set only after the bitmap is displayed, so a preview can open only once an
      // image is on screen.
      this.activity.imageLoaded = true;
    }
  }

  @Override
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
  }

  @Override
  public void onLoadingStarted(String paramString, View paramView)
  {
  }
}
