/*
 * Copies the text typed into the album dialog's edit field into the nickname view, then closes the
 * dialog.
 */
package com.quamefen.android.activity.setting;

import android.view.View;
import android.widget.EditText;

import com.quamefen.android.R;

class DialogSaveClickListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    DialogSaveClickListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing checks for empty text here, so an empty field clears the nickname view; the edit
        // dialog confirm handler rejects empty text instead.
        String sha = ((EditText)activity.albumDialog
                .findViewById(R.id.base_dialog_edit))
                .getText()
                .toString();
        activity.nicknameView.setText(sha);
        activity.albumDialog.dismiss();
    }
}
