/*
 * Turns a long press on a chat message into an @-mention of its sender in the input box. When the
 * listener's sid differs from the logged-in user's sid, it appends an at-tag with the sender's id
 * and name, followed by two spaces, to the current input. It then reformats the text with
 * TextFormatter, moves the cursor to the end, hides the plus grid and asks for the soft keyboard.
 * It returns true in every case, so the long press is always consumed.
 */
package com.quamefen.android.adapter;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;

import com.quamefen.android.MainApplication;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.text.TextFormatter;

class MsgLongClickListener implements View.OnLongClickListener {
    final MsgChatAdapter adapter;

    private final String currentSid;

    MsgLongClickListener(MsgChatAdapter msgChatAdapter, String currentSid) {
        super();
        this.adapter = msgChatAdapter;
        this.currentSid = currentSid;
    }

    @Override
    public boolean onLongClick(View view) {
        ChatMsgEntity msg = (ChatMsgEntity) view.getTag();

        // When the listener's sid equals the logged-in user's sid, nothing is inserted, but the
        // press is still consumed.
        if (!currentSid.equals(MainApplication.userInfo.getSid())) {

            StringBuffer sb = new StringBuffer();
            sb.append("<at>");
            sb.append(msg.getSendUserId());
            sb.append(",");
            sb.append("@");
            sb.append(msg.getSendUserName());
            sb.append("</at>");
            sb.append("  ");

            Logger.logError("-sb-" + sb);

            // 取得原内容
            String tmp = adapter.activity.inputEdit.getText().toString();
            // If the text ends with an "@", that trailing "@" is removed; an empty string cannot
            // get here.
            if (tmp.endsWith("@")) {
                tmp = tmp.substring(0, tmp.length() - 1);
            }

            // Example: input "hi @" from sender 42 named Li becomes "hi <at>42,@Li</at>  " before
            // formatting.
            tmp = tmp + sb.toString();

            // 格式化
            adapter.activity.inputEdit.setText(TextFormatter.format(adapter.activity, tmp));

            CharSequence text = adapter.activity.inputEdit.getText();

            // The cursor is placed after the inserted mention so typing continues there; this only
            // happens when the returned text is Spannable.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }

            MsgChatActivity.plusGrid.setVisibility(View.GONE);

            adapter.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }

        return true;
    }
}
