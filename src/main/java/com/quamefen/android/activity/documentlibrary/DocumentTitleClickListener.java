package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

// 文档详情标题栏点击事件：右侧菜单键弹出文档操作菜单
class DocumentTitleClickListener implements HeadTitleCallback {
    final DocumentDetailsActivity activity;

    DocumentTitleClickListener(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View v) {
    }

    @Override
    public void onSecondButtonClick(View v) {
    }

    @Override
    public void onThirdButtonClick(View v) {
        activity.anchorView = v;
        activity.showMenuPopup();
    }

    @Override
    public void onFourthButtonClick(View v) {
    }
}
