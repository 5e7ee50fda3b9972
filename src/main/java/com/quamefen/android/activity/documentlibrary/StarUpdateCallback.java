/*
 * Handles the JSON reply to a star update by setting the activity's fileChecked flag. It becomes
 * true on success or on a transport error, and false when the result is missing or unsuccessful,
 * in which case the server's message is shown as a toast.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class StarUpdateCallback extends JsonHttpHandler<JsonResult<String>>
{
  final DocumentDetailsActivity activity;

  StarUpdateCallback(DocumentDetailsActivity paramDocumentDetailsActivity)
  {
    this.activity = paramDocumentDetailsActivity;
  }

  @Override
  public void onError(String paramString)
  {
    this.activity.fileChecked = true;
  }

  @Override
  public void handleResult(JsonResult<String> paramJsonResult)
  {
    if (paramJsonResult != null && paramJsonResult.isSuccess())
    {
      this.activity.fileChecked = true;
    }
    else
    {
      // When the result is null, the toast is given a null message.
      AppUtils.showToast(this.activity.activity, paramJsonResult != null ? paramJsonResult.getMsg() : null);
      this.activity.fileChecked = false;
    }
  }
}
