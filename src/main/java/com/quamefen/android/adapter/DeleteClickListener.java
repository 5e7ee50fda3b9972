/*
 * Handles a tap on a row's delete button. It first records the row's position in the adapter's
 * selectedPosition, which deleteMessage and DeleteMessageCallback read later. It then opens the
 * confirm dialog whose confirmation starts the delete.
 */
package com.quamefen.android.adapter;

import android.view.View;

import com.quamefen.android.utils.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
    final AboutMeAdapter adapter;
    private int position;

    public DeleteClickListener(AboutMeAdapter aboutMeAdapter, int i) {
        adapter = aboutMeAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.deleteDialog = DialogHelper.showConfirmDialog(adapter.context, "提示",
                "是否删除该条信息", new ConfirmDialogListener(this));
    }
}
