/*
 * Shows chat-history search results. Each ChatMsgEntity becomes a row with the sender's name and
 * photo, the formatted message text and the date. Rows are recycled through a SearchChatViewHolder
 * kept in the view tag, and every field is rewritten on each bind.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.List;

/**
 * 搜索聊天记录
 *
 */
public class SearchChatAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference and package-visible. getCount and getView read it directly, so changes
     * need notifyDataSetChanged before the list redraws.
     */
    List<ChatMsgEntity> messages;

    private LayoutInflater inflater;

    /**
     *
     * @param context   上下文
     * @param messages  消息记录内容
     */
    public SearchChatAdapter(Context context, List<ChatMsgEntity> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchChatViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchChatViewHolder();
            // Inflating with no parent means the item layout's root layout attributes are not
            // applied by the list.
            convertView = inflater.inflate(R.layout.activity_search_chat_item, null);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.img_search_chathead);
            holder.nameText = (TextView) convertView.findViewById(R.id.textview_search_chatname);
            holder.explainText = (TextView) convertView.findViewById(R.id.textview_search_chatexplain);
            holder.timeText = (TextView) convertView.findViewById(R.id.textview_search_chattime);
            convertView.setTag(holder);
        } else {
            holder = (SearchChatViewHolder) convertView.getTag();
        }
        ChatMsgEntity entity = messages.get(position);
        holder.nameText.setText(entity.getSendUserName());
        // The photo is looked up by the sender's id together with the logged-in user's app key
        // from MainApplication, which is read on every bind.
        AppUtils.loadUserPhoto(entity.getSendUserId(), holder.avatarImage, MainApplication.loadUserInfo().getApp());
        // The message text goes through TextFormatter, giving a SpannableString rather than plain
        // text.
        SpannableString sp = TextFormatter.formatText(context, entity
                .getText());
        holder.explainText.setText(sp);
        // getDate is shown as given, with no formatting here.
        holder.timeText.setText(entity.getDate());
        return convertView;
    }

}
