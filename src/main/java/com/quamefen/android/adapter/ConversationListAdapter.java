/*
 * Binds each ConversationList to one row of the conversation list: an avatar chosen by type, a
 * title and its colour, a last-message preview, relative time, an unread dot and a divider. Avatar
 * data comes from the local store through ContactSyncManager. A user photo key or group push flag
 * found there is written back onto the conversation object. Rows are recycled through a
 * ConversationViewHolder in the view tag, so every visual state is reset on each bind.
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
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对话列表
 *
 */
public class ConversationListAdapter extends BaseAdapter {

    /** 存储数据库 */
    private ContactSyncManager dbService;
    /**
     * 上下文
     */
    Context context;

    /**
     * The list is held by reference, and positions index it directly. Changes to the caller's list
     * show once notifyDataSetChanged is called.
     */
    private List<ConversationList> conversations;

    /**
     * 初始化
     * @param context	上下文
     * @param conversations	会话
     */
    public ConversationListAdapter(Context context, List<ConversationList> conversations) {
        this.context=context;
        this.conversations = conversations;
        // One store helper is made per adapter, from the same context. getView queries it for user
        // cards and groups while binding.
        dbService = new ContactSyncManager(context);
    }

    public ConversationList getConversation(int index) {
        return conversations.get(index);
    }

    public int getCount() {
        return conversations.size();
    }

    public Object getItem(int position) {
        return getConversation(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ConversationList conversation = getConversation(position);
        ConversationViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against the parent with attachToRoot false keeps the list's layout params
            // without adding the row to the parent twice.
            convertView = vi.inflate(R.layout.activity_main_list_item, parent, false);
            holder = new ConversationViewHolder(this);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.example_row_iv_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.example_row_tv_title);
            holder.descText = (TextView) convertView.findViewById(R.id.example_row_tv_description);
            holder.pushImage = (ImageView) convertView.findViewById(R.id.item_push);
            holder.unreadImage = (ImageView) convertView.findViewById(R.id.imageview_unread);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.miuxImage = (ImageView) convertView.findViewById(R.id.item_miux);
            holder.lineView = convertView.findViewById(R.id.main_line);
            convertView.setTag(holder);
        }else{
            holder = (ConversationViewHolder) convertView.getTag();
        }

        holder.timeText.setText(DateUtils.formatRelativeTime(conversation.getDateTime()));
        holder.avatarImage.setClickable(true);
        // The conversation goes into the avatar's tag so the click listener can tell which row was
        // tapped. It is overwritten on each bind because the ImageView is reused.
        holder.avatarImage.setTag(conversation);
        //点击头像查看个人信息
        holder.avatarImage.setOnClickListener( new ConversationClickListener(this));

        // Both indicators start hidden on every bind, since a recycled row may still show them
        // from its previous conversation. Only the robot branch and the group branch turn them
        // back on.
        holder.miuxImage.setVisibility(View.GONE);
        holder.pushImage.setVisibility(View.GONE);
        /**判断是否为机器人以及否显示默认头像*/
        if (conversation.getType() == 4 && conversation.getReceID().equals("1")) {
            // Type 4 with receiver "1" gets the fixed robot avatar and the extra badge. Any other
            // type 4 receiver falls through to the default avatar below.
            holder.miuxImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setImageResource(R.drawable.icon_main_robot);
        }else {//设置头像
            if (conversation.getType() == 1) {//判断获取的是个人或群聊头像
                // The photo key is fetched from the stored user card only when the conversation
                // has none. It is then cached on the conversation, so later binds of the same
                // object skip the query. If no card exists, the key stays blank.
                if (EmptyUtils.isBlank(conversation.getApp())) {
                    // The card lookup is keyed by the current organization's sid, the current
                    // user's sid and the receiver id.
                    UserCard userCard = dbService.findUserCard(MainApplication
                                    .loadUserInfo().getCurrentOrganization().getSid(),
                            MainApplication.loadUserInfo().getSid(),
                            conversation.getReceID());
                    if (userCard != null) {
                        conversation.setApp(userCard.getApp());
                    }
                }
                AppUtils.loadUserPhoto(conversation.getReceID(), holder.avatarImage, conversation.getApp());
            } else if (conversation.getType() == 2) {

                // A stored group supplies both the photo key and the push flag, and the flag is
                // copied onto the conversation. A flag of 1 shows the bell icon; any other value
                // hides it.
                IMGroup group = dbService.getGroup(conversation.getReceID());
                if (group != null) {
                    AppUtils.loadGroupPhoto(conversation.getReceID(), holder.avatarImage, group.getApp(), "2");
                    conversation.setIsPushMessage(group.getIsPushMessage());
                    if( group.getIsPushMessage() == 1){
                        holder.pushImage.setVisibility(View.VISIBLE);
                        holder.pushImage.setImageResource(R.drawable.bell);
                    }else {
                        holder.pushImage.setVisibility(View.GONE);
                    }
                }
            } else if (conversation.getType() == 3) {
                // Types 3 and 99 use fixed drawables. Any type not handled above gets the default
                // drawable.
                holder.avatarImage.setImageResource(R.drawable.icon_team_default);
            } else if (conversation.getType() == 99) {
                holder.avatarImage.setImageResource(R.drawable.icon_main_team);
            } else {
                holder.avatarImage.setImageResource(R.drawable.sur_default);
            }
        }

        //用户用户名称
        if (conversation.getType() == 99) {
            // Type 99 shows a fixed title instead of the receiver name.
            holder.titleText.setText("群发消息");
        } else {
            holder.titleText.setText(conversation.getReceName());
        }
        // Types 2 and 3 get the blue title colour and all others get black. The colour is set both
        // ways because rows are recycled.
        if(conversation.getType() == 2 || conversation.getType() == 3){
            holder.titleText.setTextColor(context.getResources().getColor(R.color.main_item_title_blue));
        }else{
            holder.titleText.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        // Raw content is set first, so message types with no case in the switch below (for example
        // 8 or 9) still show it.
        holder.descText.setText(conversation.getContent());

        /**判断是否为表情图区分类型  显示不同的内容*/
        switch (conversation.getMessageType()) {
            case 1://文字
                // Type 1 text goes through TextFormatter, which returns a SpannableString for the
                // preview.
                SpannableString sp = TextFormatter.formatText(context,
                        conversation.getContent());
                holder.descText.setText(sp);
                break;
            case 2:
                holder.descText.setText(conversation.getContent());
                break;
            case 3:
                holder.descText.setText(conversation.getContent());
                break;
            case 4:
                holder.descText.setText(conversation.getContent());
                break;
            case 5:
                holder.descText.setText(conversation.getContent());
                break;
            case 6://表情
                if (EmptyUtils.isNotBlank(conversation.getContent())) {
                    //使用正则表达式判断是否包含表情
                    String zhengze = RegexPatterns.FACE_REGEX;
                    // The face pattern is compiled case-insensitively on every bind of a type 6
                    // row.
                    Pattern sinaPatten = Pattern.compile(zhengze,
                            Pattern.CASE_INSENSITIVE);
                    Matcher matcher = sinaPatten.matcher(conversation.getContent());
                    StringBuffer exp = new StringBuffer();
                    List<String> attaches = new ArrayList<String>();
                    while (matcher.find()) {
                        //提取表情关键之重新拼接text
                        String faceStr = matcher.group();
                        // Only matches longer than 9 characters are used. Their first 4 and last 5
                        // characters are cut off: a 14-character match keeps characters 4 to 8,
                        // five in all. That middle must split on commas into exactly two parts.
                        // The second part replaces the whole match and the first goes into
                        // attaches. Other matches stay as they were, because skipping
                        // appendReplacement lets the next replacement or appendTail copy them
                        // unchanged.
                        if (faceStr.length() > 9) {
                            String facesub = faceStr.substring(4,
                                    faceStr.length() - 5);
                            String[] datas = facesub.split(",");
                            if (datas.length == 2) {
                                String icon = datas[1];
                                attaches.add(datas[0]);
                                matcher.appendReplacement(exp, Matcher.quoteReplacement(icon));
                            }
                        }
                    }
                    // appendTail copies the text after the last replaced match, or the whole
                    // content when nothing was replaced.
                    matcher.appendTail(exp);

                    // If the rebuilt text ends up empty, the raw content is shown instead.
                    if (exp.length() == 0) {
                        exp.append(conversation.getContent());
                    }
                    holder.descText.setText(exp.toString());
                }
                break;
            case 7:
                holder.descText.setText(conversation.getContent());
                break;
            case 10:
                holder.descText.setText(conversation.getContent());
                break;
        }

        // Only a dot is shown, not the count. Any positive unread number makes it visible.
        if (conversation.getUnReadNumber() > 0) {
            holder.unreadImage.setVisibility(View.VISIBLE);
        } else {
            holder.unreadImage.setVisibility(View.GONE);
        }

        //去除最底下的下划线
        if (position == getCount()-1){
            // The divider is hidden only when position equals getCount() minus 1, the last row.
            // Every other row shows it again, since it may be a recycled last row.
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
