/*
 * Opens DocumentDetailsActivity and then finishes MainRightActivity. Pressing back from the
 * details screen therefore returns below MainRightActivity rather than to it.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;

class DocumentDetailsClickListener
  implements View.OnClickListener
{
  final MainRightActivity mainRightActivity;

  DocumentDetailsClickListener(MainRightActivity paramMainRightActivity)
  {
    this.mainRightActivity = paramMainRightActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.mainRightActivity.startActivity(new Intent(this.mainRightActivity, DocumentDetailsActivity.class));
    this.mainRightActivity.finish();
  }
}
