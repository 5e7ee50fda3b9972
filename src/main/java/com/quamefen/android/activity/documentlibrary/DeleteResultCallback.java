/*
 * Handles the server's reply to a document delete request, reaching the details activity through
 * the confirm callback's parent chain. On the exact success message it shows a toast, broadcasts
 * the document as removed, navigates back and deletes the local copy of the file. Any other reply,
 * or a failure, only shows a toast.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.IM.StringCallback;
import com.quamefen.android.utils.AppUtils;

import java.io.File;

class DeleteResultCallback
  implements StringCallback
{
  final DocumentDeleteConfirmCallback confirmCallback;

  DeleteResultCallback(DocumentDeleteConfirmCallback paramDocumentDeleteConfirmCallback)
  {
    this.confirmCallback = paramDocumentDeleteConfirmCallback;
  }

  @Override
  public void onFailure(String paramString)
  {
    AppUtils.showToast(this.confirmCallback.parent.activity.activity, "删除失败");
  }

  @Override
  public void onSuccess(String paramString)
  {
    // The server reports a successful delete with this exact message
    if (paramString.equals("删除成功!"))
    {
      AppUtils.showToast(this.confirmCallback.parent.activity.activity, "删除成功！");
      Intent localIntent1 = new Intent();
      // Receivers of the doc-library change action get the serialized document in a nested bundle,
      // and isAdd=false marks it as a removal.
      localIntent1.setAction("com.quamefen.android.doclibrarychange");
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("doc", this.confirmCallback.parent.activity.documentDetail);
      localIntent1.putExtra("doc", localBundle);
      localIntent1.putExtra("isAdd", false);
      this.confirmCallback.parent.activity.sendBroadcast(localIntent1);
      // Going back happens before the local file is removed, so the screen closes even if the file
      // delete later does nothing.
      this.confirmCallback.parent.activity.onBackPressed();
      // The path is the DocLibrary app directory followed directly by the document's cname, with
      // no separator inserted, so a directory "/x/DocLibrary/" and cname "a.pdf" give
      // "/x/DocLibrary/a.pdf".
      String str = AppUtils.getAppDirectory(this.confirmCallback.parent.activity.activity, "DocLibrary") + this.confirmCallback.parent.activity.documentDetail.getCname();
      // This replaces the activity's localFile field, and the delete is skipped when no file
      // exists at that path.
      this.confirmCallback.parent.activity.localFile = new File(str);
      if (this.confirmCallback.parent.activity.localFile.exists())
        this.confirmCallback.parent.activity.localFile.delete();
    }
    else
    {
      // Any other success-body text is treated as a refusal for lack of permission.
      AppUtils.showToast(this.confirmCallback.parent.activity.activity, "操作失败，您没有删除权限！");
    }
  }
}
