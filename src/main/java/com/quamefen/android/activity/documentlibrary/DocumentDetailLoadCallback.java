/*
 * Receives the asynchronous result of loading a document's details and copies it into the details
 * activity. On load it stores the document, derives the star flag, rebuilds the menu and views,
 * then sets the star icon and label to match. Errors show their message and, for code 1, also
 * leave the screen. Progress and completion events are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.DocumentLoadListener;
import com.quamefen.android.R;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;

class DocumentDetailLoadCallback
  implements DocumentLoadListener
{
  final DocumentDetailsActivity activity;

  DocumentDetailLoadCallback(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void onDone()
  {
  }

  @Override
  public void onError(String paramString, int paramInt)
  {
    AppUtils.showToast(this.activity.activity, paramString);
    // Only code 1 closes the screen; any other code leaves it open after the toast.
    if (paramInt == 1)
      this.activity.onBackPressed();
  }

  @Override
  public void onLoaded(DocumentDetail paramDocumentDetail)
  {
    // A null result changes nothing, so the previous document and star state stay in place.
    if (paramDocumentDetail != null)
    {
      this.activity.documentDetail = paramDocumentDetail;
      if (paramDocumentDetail.getIfStar() == true)
      {
        this.activity.isStar = true;
      }
      else
      {
        this.activity.isStar = false;
      }
      this.activity.buildMenuItems();
      this.activity.initViews();
      // The icon and label follow isStar, so a starred document offers the "remove star" text and
      // the other drawable.
      if (this.activity.isStar)
      {
        this.activity.starIconView.setBackgroundResource(R.drawable.dl_is_star_img_bg);
        this.activity.starTextView.setText("取消星标");
      }
      else
      {
        this.activity.starIconView.setBackgroundResource(R.drawable.dl_star_img_bg);
        this.activity.starTextView.setText("星标");
      }
    }
  }

  @Override
  public void onProgress(long paramLong1, long paramLong2)
  {
  }
}
