/*
 * Opens DocumentDetailsActivity for a tapped row, passing the row's document sid and the
 * fragment's companyId as "groupSid".
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//列表选择文档点击事件
class DocumentItemClickListener implements AdapterView.OnItemClickListener {
    final DocumentListFragment fragment;

    DocumentItemClickListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DocumentDetailsActivity.class);
        //当前的文档体中的id
        intent.putExtra("docSid", DocumentLibraryActivity.displayedDocuments.get(position).getSid());
        intent.putExtra("groupSid", fragment.companyId);
        fragment.startActivity(intent);
    }
}
