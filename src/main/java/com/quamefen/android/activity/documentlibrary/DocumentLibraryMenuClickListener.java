/*
 * One click listener shared by the filter popup, the upload dialog and the owner dialog, which
 * picks its action from the view id. Filter entries pass a category code to showCategory and then
 * close the popup. Upload entries launch the camera, the album or the file chooser and close the
 * upload dialog. The cancel buttons only close their own dialog.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.android.utils.file.FileChooserUtils;

//上传文档菜单选择事件
class DocumentLibraryMenuClickListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;

    DocumentLibraryMenuClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 0, 80, 11 and 6 are the codes this menu sends; each filter case applies the category
            // before dismissing the popup.
            case R.id.text_documentlibrary_all://所有文件
                activity.showCategory(0);
                activity.filterPopup.dismiss();
                break;
            case R.id.text_documentlibrary_office_document://办公文件
                activity.showCategory(80);
                activity.filterPopup.dismiss();
                break;
            case R.id.text_documentlibrary_kmplayer_document://视频音频
                activity.showCategory(11);
                activity.filterPopup.dismiss();
                break;
            case R.id.text_documentlibrary_other://其他格式
                activity.showCategory(6);
                activity.filterPopup.dismiss();
                break;
            // The upload dialog is dismissed right after the camera, album or chooser is launched,
            // so it is gone when the user comes back.
            case R.id.layout_documentlibrary_takephoto://拍照上传
                com.quamefen.android.utils.CameraUtils.takePhoto(activity.activity);
                activity.uploadDialog.dismiss();
                break;
            case R.id.layout_documentlibrary_abulm://从相册选择
                CameraUtils.pickFromAlbum(activity.activity);
                activity.uploadDialog.dismiss();
                break;
            case R.id.layout_documentlibrary_file://选择文件
                //跳到自定义的文件浏览器
                FileChooserUtils.openFileChooser(activity.activity);
                activity.uploadDialog.dismiss();
                break;
            // Closing the upload dialog here leaves uploadState unchanged.
            case R.id.btn_documentlibrary_uploadoff:
                activity.uploadDialog.dismiss();
                break;
            case R.id.btn_documentlibrary_nolook: // 取消
                // The dialog is cancelled rather than dismissed, so any cancel listener set on it
                // also runs.
                activity.lookDialog.cancel();
                break;
        }
    }
}
