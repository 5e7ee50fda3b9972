/*
 * Submits the choice made in DocumentShareActivity along one of three paths. With a contact
 * selected and isUserInfo true, it sends the UserCard extra as a chat message through ImSender,
 * reported by ShareMessageSendCallback. With a contact selected and docSid set, it shares that
 * document with the contact through DocumentApi, handled by ShareDocumentCallback. Otherwise it
 * returns the selected contact, which may be null, as RESULT_OK and backs out.
 */
package com.quamefen.android.activity.documentlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;

class DocumentShareSubmitClickListener implements View.OnClickListener {
    final DocumentShareActivity activity;

    DocumentShareSubmitClickListener(DocumentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With the false default, a missing or false isUserInfo falls through to the document path
        // or the return path.
        if (EmptyUtils.isNotEmpty(activity.selectedContact) && activity.getIntent().hasExtra("isUserInfo") && activity.getIntent().getBooleanExtra("isUserInfo", false)) {
            UserCard userCard = (UserCard) activity.getIntent().getSerializableExtra("userInfo");
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setType("7");
            entity.setReceive(false);
            // The card is sent as JSON text, and column1 joins the card's sid and organization sid
            // with a comma, e.g. 12 and 34 give "12,34".
            entity.setText(JsonUtils.toJson(userCard));
            entity.setRecId(activity.selectedContact.getSid());
            entity.setRecName(activity.selectedContact.getCname());
            entity.setColumn1(String.valueOf(userCard.getSid()) + "," + userCard.getSysOrganizationSid());
            entity.setSendUserId(MainApplication.loadUserInfo().getSid());
            entity.setSendUserName(MainApplication.loadUserInfo().getCname());
            entity.setSysOrganizationSid(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
            // The selected contact's sid serves as both the receiver id and the team id.
            entity.setTeamId(activity.selectedContact.getSid());
            entity.setDate(DateUtils.getCurrentDateTime());
            entity.setIsStatus(2);
            entity.setUuid(UuidGenerator.generate());
            entity.setConversationType("2");
            ImSender.getInstance(activity).sendChatMessage(entity, "分享中....", new ShareMessageSendCallback(this));
        } else if (EmptyUtils.isNotEmpty(activity.selectedContact) && EmptyUtils.isNotEmpty(activity.docSid)) {
            DocumentApi.getInstance(activity.context).shareDoc("分享中...", activity.docSid, activity.selectedContact.getSid(), new ShareDocumentCallback(this));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("temp", activity.selectedContact);
            intent.putExtra("temp", bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }
}
