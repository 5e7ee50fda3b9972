/*
 * Screen listing team notices for the user's current organization. onCreate sets up the database
 * service, loads stored messages of conversation type 3 and keeps only types 10 and 11, then
 * registers a receiver that merges new notices and drops revoked ones. A long press opens a popup
 * with Delete and, for a manager who sent the notice less than two minutes ago, Revoke. Text
 * returned from the publish screen becomes a new entity, which is shown at once and handed to the
 * message sender.
 */
package com.quamefen.android.activity.teamnotice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamefen.android.IM.MessageSender;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.TeamNoticeAdapter;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.widget.HeadTitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamNoticeActivity extends SwipeBackActivity {
    /**
     * Adapter over entities. Each change to entities, here or in the listeners of this package, is
     * followed by notifyDataSetChanged.
     */
    TeamNoticeAdapter adapter;
    /**
     * Created in onCreate before initViews, which reads from it; RevokeCallback replaces it with a
     * new instance.
     */
    ChatMsgService dbService;
    /**
     * Backing list for the adapter, shared with the receiver and the click listeners, which change
     * it directly.
     */
    List<ChatMsgEntity> entities = new ArrayList();
    ListView listView;
    /**
     * Fixed at 3; the receiver accepts incoming messages only when both their type and this value
     * are 3.
     */
    int conversationType = 3;
    private String organizationSid;

    PopupWindow popupWindow;
    private HeadTitleView titleView;
    /**
     * Set in onCreate and used as the Context by the listeners in this package.
     */
    TeamNoticeActivity self;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new MessageReceiver(this);

    /**
     * Builds a new popup for the pressed row, closing any popup still showing first, so only one
     * menu is open at a time.
     */
    void showLongPressMenu(View view, ChatMsgEntity entity) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        LinearLayout popupLayout = (LinearLayout) LayoutInflater.from(this.self).inflate(R.layout.main_item_long_pop_window, null);
        TextView deleteText = (TextView) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_textview, null);
        deleteText.setTag(entity);
        deleteText.setText("删除");
        deleteText.setOnClickListener(new DeleteClickListener(this));
        popupLayout.addView(deleteText);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Offers Revoke under the same rule DeleteClickListener uses; a date that fails to parse
        // leaves only Delete.
        if (MainApplication.userInfo.isManager() && entity.getIsStatus() != 3 && entity.getSendUserId().equals(MainApplication.userInfo.getSid())) {
            try {
                if (new Date().getTime() - format.parse(entity.getDate()).getTime() < 120000) {
                    popupLayout.addView(createDivider());
                    TextView recallText = (TextView) LayoutInflater.from(this.self).inflate(R.layout.main_item_long_pop_textview, null);
                    recallText.setTag(entity);
                    recallText.setText("撤销");
                    recallText.setOnClickListener(new RevokeClickListener(this));
                    popupLayout.addView(recallText);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        popupLayout.setGravity(Gravity.CENTER);
        // measure(0, 0) uses UNSPECIFIED specs, so the popup's natural size is known before it is
        // placed.
        popupLayout.measure(0, 0);
        int popupWidth = popupLayout.getMeasuredWidth();
        int popupHeight = popupLayout.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // If the popup's top would land within 200 px of the screen top, a flipped background is
        // used and the popup goes below the row. E.g. a row at y 300 and popup height 180 give 300
        // - 120 = 180, which is below 200, so the popup opens at the row's bottom minus 60.
        if (location[1] - ((popupHeight * 4) / 6) < 200) {
            popupLayout.setBackgroundResource(R.drawable.bg_select_talk_content_convert);
        }
        this.popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Centred horizontally: x is half of the screen width left after the popup width.
        this.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (AppUtils.getScreenWidth(this.self) - popupWidth) / 2, location[1] - ((popupHeight * 4) / 6) < 200 ? (location[1] + view.getHeight()) - ((popupHeight * 2) / 6) : location[1] - ((popupHeight * 4) / 6));
    }

    // 发布公告
    private void publishNotice(ChatMsgEntity entity) {
        // Fills in organization, type and display fields, then adds the notice to the list and
        // refreshes before calling sendMessage.
        entity.setSysOrganizationSid(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
        entity.setConversationType(this.conversationType + "");
        entity.setRecName("团队公告");
        entity.setTeamName("团队公告");
        entity.setIsRead(0);
        entity.setIsClick(0);
        entity.setSendUserName(MainApplication.loadUserInfo().getCname());
        this.entities.add(entity);
        this.adapter.notifyDataSetChanged();
        new MessageSender().sendMessage(this, entity, null, new TeamNoticeListener(this));
        sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
    }

    // 公告撤销
    void revokeNotice(ChatMsgEntity entity, String message) {
        // Sends a revoke for the notice's sid through ImSender. RevokeCallback changes the list
        // and database only after the request completes.
        ImSender sender = ImSender.getInstance(this.self);
        sender.sendToTarget("", entity.getSid(), new RevokeCallback(this, entity, message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the publish request code; a blank returned text publishes nothing.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            String text = data.getStringExtra("data");
            if (!EmptyUtils.isBlank(text)) {
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.setSendUserId(MainApplication.loadUserInfo().getSid());
                entity.setSendUserName(MainApplication.loadUserInfo().getCname());
                // The revoke window later parses this date with yyyy-MM-dd HH:mm:ss, so
                // DATE_TIME_PATTERN must produce that form.
                entity.setDate(DateUtils.format2(new Date(), DateUtils.DATE_TIME_PATTERN));
                entity.setText(text);
                // Type 10 is one of the two types initViews keeps.
                entity.setType("10");
                entity.setRecId(this.organizationSid);
                entity.setRecName("团队公告");
                entity.setTeamId(this.organizationSid);
                entity.setTeamName("团队公告");
                entity.setUuid(UuidGenerator.generate());
                entity.setConversationType(this.conversationType + "");
                publishNotice(entity);
            }
        }
    }

    private void initViews() {
        this.titleView = (HeadTitleView) findViewById(R.id.title);
        // Only managers get the right-hand title button; other users get 0.
        if (MainApplication.userInfo.isManager()) {
            this.titleView.setRightBtn(R.drawable.selector_notice);
        } else {
            this.titleView.setRightBtn(0);
        }
        this.titleView.setOnHeadClickListener(new TitleClickListener(this));
        this.listView = (ListView) findViewById(R.id.listview_teamnotice);
        this.adapter = new TeamNoticeAdapter(this.self, this.entities);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        // The query takes the user sid, organizationSid, the conversation type and the current
        // organization sid. organizationSid and dbService must be set before initViews runs.
        entities.addAll(dbService.loadRecentMessages(MainApplication.loadUserInfo().getSid(),
                organizationSid, conversationType, MainApplication.loadUserInfo().getCurrentOrganization().getSid()));
        // Walks backwards so that removing by index does not skip the next entry.
        for (int index = this.entities.size() - 1; index >= 0; index--) {
            ChatMsgEntity entity = this.entities.get(index);
            if (!entity.getType().equals("10") && !entity.getType().equals("11")) {
                this.entities.remove(index);
            }
        }
        // Scrolls to the newest entry only when more than one notice remains.
        if (this.entities.size() > 1) {
            this.listView.setSelection(this.entities.size() - 1);
        }
        this.adapter.notifyDataSetChanged();
    }

    private View createDivider() {
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.main_pop_window_line));
        // Half a dip wide and matching the parent's height (-1), separating the two menu items.
        divider.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(this, 0.5f), -1));
        return divider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamnotice);
        this.dbService = new ChatMsgService(this);
        this.self = this;
        this.organizationSid = MainApplication.loadUserInfo().getCurrentOrganization().getSid();
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quamefen.im.receiver.message");
        filter.addAction("com.quamefen.im.revoke");
        // Only senders holding ChangeReceiverHub.PERMISSION_BROADCAST reach the receiver.
        registerReceiver(this.receiver, filter, ChangeReceiverHub.PERMISSION_BROADCAST, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(this.receiver);
    }
}
