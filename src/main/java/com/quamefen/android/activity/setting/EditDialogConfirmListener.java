/*
 * Confirms the temporary edit dialog. Non-empty text is copied into the nickname view and the
 * dialog is cancelled, while empty text leaves the dialog open.
 */
package com.quamefen.android.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quamefen.android.R;

class EditDialogConfirmListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    EditDialogConfirmListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String value = ((EditText)activity.tempDialog
                .findViewById(R.id.base_dialog_edit))
                .getText()
                .toString();
        // Only the exact empty string is rejected, with a short toast. Whitespace such as a single
        // space passes this check and is written to the nickname view.
        if (value.equals("")) {
            Toast.makeText(activity.context, "不能为空", Toast.LENGTH_SHORT)
                 .show();
        } else {
            activity.nicknameView.setText(value);
            activity.tempDialog.cancel();
        }
    }
}
