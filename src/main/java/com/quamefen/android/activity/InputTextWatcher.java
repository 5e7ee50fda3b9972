/*
 * Watches MsgChatActivity's input box. Any non-empty text shows the send button in place of the
 * plus button. An empty box swaps them back and resets atFlag to 0. In conversation type 2, text
 * ending in "@" opens WarnContactActivity for a result under request code 6, passing teamId.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final MsgChatActivity msgChatActivity;

    InputTextWatcher(MsgChatActivity paramMsgChatActivity) {
        msgChatActivity = paramMsgChatActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        if (!msgChatActivity.inputEdit.getText().toString().equals("")) {
            msgChatActivity.sendButton.setVisibility(View.VISIBLE);
            msgChatActivity.plusButton.setVisibility(View.GONE);
            // typing "@" in a group chat opens the contact picker
            if ((msgChatActivity.conversationType == 2)
                    && (msgChatActivity.inputEdit.getText().toString().lastIndexOf("@") == msgChatActivity.inputEdit
                    .getText().toString().length() - 1)) {
                Intent intent = new Intent(msgChatActivity.context,
                        WarnContactActivity.class);
                intent.putExtra("TeamId", msgChatActivity.teamId);
                msgChatActivity.startActivityForResult(intent, 6);
            }
        } else {
            msgChatActivity.sendButton.setVisibility(View.GONE);
            msgChatActivity.plusButton.setVisibility(View.VISIBLE);
            // atFlag is cleared only when the box becomes empty, not when an "@" is deleted from
            // non-empty text.
            msgChatActivity.atFlag = 0;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {


    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

}
