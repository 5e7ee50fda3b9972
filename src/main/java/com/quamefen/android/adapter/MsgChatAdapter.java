/*
 * Turns a list of ChatMsgEntity rows into chat bubbles in a ListView. Each row goes on the left
 * (received) or right (sent) side, chosen by comparing its sender id with the logged-in user's
 * sid. getView reuses a recycled row only when its stored message faces the same way. It then
 * hides the shared sections, fills the one section picked by the numeric type string, and styles
 * it by whether the previous row came from the same sender within two minutes. The highlight
 * helpers wrap matched text in clickable spans. updateProgress redraws progress on a visible row
 * in place, and does nothing until setListView has been called.
 */
package com.quamefen.android.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.entity.Notice;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.SpanClickMovement;
import com.quamefen.android.utils.text.HtmlUtils;
import com.quamefen.android.utils.text.TextFormatter;
import com.quamefen.android.views.MyView;
import com.quamefen.android.views.chat.ChatMsgMenu;
import com.quamefen.android.views.chat.ChatViewHolder;
import com.quamefen.android.widget.MyProgressDisplay;
import com.quamefen.android.widget.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the caller's message list by reference, not as a copy, so changes to that list show once
 * the list view redraws. The other fields are scratch values that each getView or updateProgress
 * call overwrites, so they describe only the row handled last.
 */
public class MsgChatAdapter extends BaseAdapter {
    /**
     * Backing list. getCount, getItem and getView index it directly, and getView also reads the
     * entries at position - 1 and position - 2. Bubble grouping and time headers therefore depend
     * on the list being in display order.
     */
    private List<ChatMsgEntity> messages = null;
    /**
     * Reassigned by every getView call, so outside that call it refers only to the row bound most
     * recently, not to any particular position.
     */
    ChatMsgViewHolder holder = null;

    Dialog dialog;
    /**
     * Set to the sid of the card in the most recently bound type 7 row; each later card row
     * overwrites it.
     */
    String cardSid;

    /**
     * Parsed from the text of the most recently bound type 8 or 9 row. Each such row also keeps
     * its own parsed copy as the tag of its mapLayout, which is the per-row value.
     */
    FriendApply friendApply;

    ChatMsgService chatDbService;

    /**
     * Measured size of the image in the last type 2 row that updateProgress touched; only that
     * method writes these two fields.
     */
    int imageWidth;
    int imageHeight;
    /**
     * Created once from the activity and used to inflate both the left and the right row layout.
     */
    private LayoutInflater inflater;
    /**
     * Supplies resources, animations, the faceListener, and the context handed to every
     * ChatViewHolder and ChatMsgMenu listener built in getView.
     */
    MsgChatActivity activity;

    /**
     * Stays null until setListView is called; while it is null, updateProgress returns without
     * touching any view.
     */
    private ListView listView;

    /**
     * Queried with the organization sid, the user's own sid and another user's sid. Card rows use
     * it for friend status and app; every row uses it for sender info behind the avatar. Non-null
     * results are cached on the entity so the lookup is not repeated.
     */
    private ContactSyncManager userDataService;

    /**
     * Only stores references: no row is inflated and the list is not copied. setListView has to be
     * called afterwards for updateProgress to work.
     */
    public MsgChatAdapter(MsgChatActivity activity, List<ChatMsgEntity> messages,
                           ContactSyncManager userDataService) {
        this.activity = activity;
        this.messages = messages;
        inflater = LayoutInflater.from(activity);
        this.userDataService = userDataService;
    }

    /**
     * Compiles RegexPatterns.LINK_PATTERN case-insensitively on every call and adds a UrlLinkSpan
     * holding the matched text to each match, scanning left to right. Matches never overlap
     * because find resumes after the previous match. Spans go onto the passed object, which is
     * also returned, so callers that ignore the result still get their links.
     */
    private SpannableString highlightLinks(SpannableString spannableString) {
        Pattern p = Pattern.compile(RegexPatterns.LINK_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String link = matcher.group();
            spannableString.setSpan(new UrlLinkSpan(this, link), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 将文本中的关键字高亮
     */
    public SpannableString highlightKeyword(SpannableString spannableString, String keyword) {
        // Returns a new SpannableString copied from the input, with its existing spans, in which
        // every non-overlapping occurrence of keyword carries three spans: a DoingAffairSpan with
        // that occurrence's map, an underline and a fixed foreground color. Each map stores, as
        // strings, the start index under "start", the end index under "lengthFront" and the
        // matched text under "temp". The input object is left unchanged, so callers must keep the
        // returned value.
        List<Integer> startList = new ArrayList<Integer>();
        int len = keyword.length();
        int indexOf = -1;
        int lengthFront = 0;
        String temp = spannableString.toString();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Each pass searches only the text after the previous match and converts the result back
        // to an absolute index. Example with keyword length 4 and text "今天上午和今天上午": the first find
        // gives 0, so lengthFront becomes 4 and temp becomes "和今天上午". The next find gives relative
        // 1, so the absolute start is 5 and lengthFront becomes 9. temp is then empty, indexOf
        // returns -1 and the loop ends with starts 0 and 5.
        do {
            indexOf = temp.indexOf(keyword);
            if (indexOf != -1) {
                Map<String, String> map = new HashMap<String, String>();
                // indexOf was relative to temp; adding the previous match end (lengthFront) turns
                // it into an index in the full text.
                indexOf = indexOf + lengthFront;
                startList.add(indexOf);
                lengthFront = indexOf + len;
                // temp is always re-cut from the full text at the end of the current match, never
                // from the old temp, so the relative offsets stay consistent with lengthFront.
                temp = spannableString.toString()
                        .substring(lengthFront);
                map.put("start", indexOf + "");
                map.put("lengthFront", lengthFront + "");
                map.put("temp", spannableString.toString()
                        .substring(indexOf, indexOf + len));
                list.add(map);
            }
        } while (indexOf != -1);

        // Copying here keeps the caller's object untouched. In getView the text branch reassigns
        // its variable on every keyword for this reason.
        SpannableString spannable = new SpannableString(spannableString);
        for (Map<String, String> map : list) {
            // All three spans use the same start and start + len range, so the clickable area, the
            // underline and the color cover exactly the same characters.
            spannable.setSpan(new DoingAffairSpan(this, map), Integer.valueOf(map.get("start")),
                    Integer.valueOf(map.get("start")) + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), Integer.valueOf(map.get("start")),
                    Integer.valueOf(map.get("start")) + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#239af9")),
                    Integer.valueOf(map.get("start")),
                    Integer.valueOf(map.get("start")) + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 提醒人的高亮
     */
    public SpannableString highlightMentions(SpannableString spannableString, String keyword,
                                             String sid) {
        // Uses the same forward search as highlightKeyword but keeps only the start offsets. Every
        // occurrence of keyword gets a UserSidLinkSpan carrying the single sid passed in, plus its
        // own foreground color. The result is a new copy, and the input is not modified.
        List<Integer> startList = new ArrayList<Integer>();
        int len = keyword.length();
        int indexOf = -1;
        int lengthFront = 0;
        String temp = spannableString.toString();
        do {
            indexOf = temp.indexOf(keyword);
            if (indexOf != -1) {
                // lengthFront holds the end of the previous match. Adding the relative index gives
                // the absolute start, and adding len then moves lengthFront past this match.
                // Example: keyword "ab" in "x ab y ab": starts are 2, then relative 3 from index
                // 4, giving 7.
                lengthFront = indexOf + lengthFront;
                startList.add(lengthFront);
                lengthFront = lengthFront + len;
                temp = spannableString.toString()
                        .substring(lengthFront);
            }
        } while (indexOf != -1);

        SpannableString spannable = new SpannableString(spannableString);

        // Every recorded start gets the same sid, so all occurrences of the name open the same
        // user.
        for (Integer start : startList) {
            spannable.setSpan(new UserSidLinkSpan(this, sid), start, start + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#61b0df")), start,
                    start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannable;
    }

    /**
     * p is an adapter position. The row view is found among the list view's current children, so a
     * position that is scrolled out of sight gets a null view and nothing is updated. The progress
     * value is read from the entity stored in messages, so callers must update the entity before
     * calling.
     */
    public void updateProgress(int p, final ChatMsgEntity chatMsgEnti) {
        View view = null;
        if (listView != null && p >= 0) {
            int visiblePosition = listView.getFirstVisiblePosition();
            // Child views are indexed from the first visible row. Example: p = 12 while row 9 is
            // first on screen gives child index 3.
            view = listView.getChildAt(p - visiblePosition);

            ChatMsgEntity msg = (ChatMsgEntity) getItem(p);
            // The type is a numeric string; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException out of this method.
            int type = Integer.valueOf(msg.getType());
            if (type == 5 && view != null) {
                // File rows (type 5) only push the new percentage into their MyProgressDisplay.
                MyProgressDisplay myProgressDisplay = (MyProgressDisplay)view.findViewById(R.id.fileprogress);
                myProgressDisplay.setProgress(msg.getPropress());
            } else if (type == 2 && view != null) {
                // Image rows (type 2) update the RoundProgressBar over the picture and, once the
                // image has a drawable, resize the bar to fit the image.
                RoundProgressBar picprogress = (RoundProgressBar)view.findViewById(R.id.picprogress);
                picprogress.setProgressPercent(msg.getPropress());
                picprogress.setProgressType("1");
                picprogress.setProgress(msg.getPropress());
                RelativeLayout.LayoutParams layoutParams;
                ImageView imageView = (ImageView) view.findViewById(R.id.tv_imageView);
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    // measure(0, 0) passes a zero, unspecified MeasureSpec for both axes, so the
                    // measured size is the size the image view wants rather than its laid-out
                    // size.
                    imageView.measure(0,0);
                    imageWidth = imageView.getMeasuredWidth();
                    imageHeight = imageView.getMeasuredHeight();
                    // The bar becomes a centered square two thirds of the shorter side, with text
                    // one eighth of that side, all in integer division. Example: a 300 x 240
                    // measured image gives a side of 240 - 80 = 160 and a text size of 30.
                    if (imageWidth > imageHeight) {
                        layoutParams = new RelativeLayout.LayoutParams(imageHeight - imageHeight
                                / 3, imageHeight - imageHeight / 3);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        picprogress.setLayoutParams(layoutParams);
                        picprogress.setTextSize(imageHeight / 8);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(imageWidth - imageWidth / 3,
                                imageWidth - imageWidth / 3);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        picprogress.setLayoutParams(layoutParams);
                        picprogress.setTextSize(imageWidth / 8);
                    }

                }
            }
        }
    }

    /**
     * Must be called with the list view showing this adapter before updateProgress can find any
     * row.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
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
        // Ids are plain positions, so they do not follow a message when rows are inserted or
        // removed above it.
        return position;
    }

    /**
     * Builds or reuses a row in four steps: pick the side, reset shared sections, fill the section
     * for the message type, then set the avatar, sending indicator and time header from the
     * neighboring rows. Withdrawn rows (status 3) stop after a short notice and skip the whole
     * rest.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgEntity entity = messages.get(position);
        boolean isReceive = true;
        // A row counts as sent only when its sender id equals the logged-in user's sid; any other
        // id, including that of another account, is shown as received. A null sender id throws
        // NullPointerException here.
        if (entity.getSendUserId().equals(MainApplication.loadUserInfo().getSid())) {
            isReceive = false;
        }
        // Left and right rows use different layouts. A recycled view is reused only when the
        // message it last showed, read through the tag's holder, faces the same way; otherwise a
        // fresh row is inflated.
        if (convertView == null
                || ((ChatMsgViewHolder) convertView.getTag()).message.isReceive() != isReceive) {
            holder = new ChatMsgViewHolder();
            if (isReceive) {
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }
            // Each holder field is bound once per inflated row. The field names do not follow the
            // view ids, for example avatar is R.id.tv_sendtime, sendFailIcon is R.id.iv_userhead
            // and statusIcon is R.id.tv_imageView. When changing a layout, match views by the id
            // on the right-hand side.
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.pb_sending);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.timestamp);
            holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.layoutTime);
            holder.divider = convertView.findViewById(R.id.chat_line_left);
            holder.bottomDivider = convertView.findViewById(R.id.chat_line_right);
            holder.avatar = (ImageView) convertView.findViewById(R.id.tv_sendtime);
            holder.usernameText = (TextView) convertView.findViewById(R.id.tv_username);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.showAvatar = isReceive;
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            holder.sendFailIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.tv_imageView);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.relative_bg); // 单元点击
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_chatcontent_left);
            holder.videoFrame = (FrameLayout) convertView.findViewById(R.id.tv_location_fl);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.tv_location_img);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_location_text);
            holder.unreadText = (TextView) convertView.findViewById(R.id.timetpe);
            holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.relative_bg_share);
            holder.voiceIcon = (ImageView) convertView.findViewById(R.id.img_share);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_share_name);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_share_phone);
            holder.errorText = (TextView) convertView.findViewById(R.id.tv_share_complay);
            holder.tipText = (TextView) convertView.findViewById(R.id.tv_btn);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_share_file);
            holder.contentArea = convertView.findViewById(R.id.view_line_file);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_share_filesize);
            holder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.relative_bg_file);
            holder.progressDisplay = (MyProgressDisplay) convertView.findViewById(R.id.fileprogress);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_chatcontent_icon);
            holder.labelText = (TextView) convertView.findViewById(R.id.chat_ch);
            holder.textLayout = (LinearLayout) convertView.findViewById(R.id.layout_yx);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.progress_yx);
            holder.voiceDurationText = (TextView) convertView.findViewById(R.id.tv_yx_time);
            holder.mapImage = (ImageView) convertView.findViewById(R.id.imageview_unread);
            holder.roundProgress = (RoundProgressBar) convertView.findViewById(R.id.picprogress);
            holder.imageView = (ImageView) convertView.findViewById(R.id.tv_imageView_blackbg);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.layout_msg_notice);
            holder.leftBubble = (MyView) convertView.findViewById(R.id.textview_teamnotice_title);
            holder.rightBubble = (MyView) convertView.findViewById(R.id.textview_teamnotice_content);
            holder.readText = (TextView) convertView.findViewById(R.id.textview_teamnotice_publisher);
            holder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.layout_adanotice);
            holder.inviteTitleText = (TextView) convertView.findViewById(R.id.textview_invite_title);
            holder.fileSizeText = (TextView) convertView.findViewById(R.id.textview_ada_content);
            holder.mapLayout = (RelativeLayout) convertView.findViewById(R.id.layout_dealResult);
            holder.mapText = (TextView) convertView.findViewById(R.id.textView_accept);
            holder.mapAddressText = (TextView) convertView.findViewById(R.id.textView_refuse);
            // The holder has to sit in the tag, because the reuse check above casts the tag back
            // to ChatMsgViewHolder and reads its message.
            convertView.setTag(holder);
        } else {
            holder = (ChatMsgViewHolder) convertView.getTag();
        }
        // Rows are recycled across message types, so every section a type branch may show is
        // hidden or restored here first. Views not listed, such as roundProgress, imageView,
        // downloadIcon and tipText, keep whatever the previous binding left, so each branch that
        // uses them sets their visibility itself.
        holder.voiceLayout.setVisibility(View.GONE);
        holder.countText.setVisibility(View.VISIBLE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.actionLayout.setVisibility(View.VISIBLE); // 恢复单元的可见
        holder.videoFrame.setVisibility(View.GONE);
        holder.replyLayout.setVisibility(View.GONE);
        holder.textLayout.setVisibility(View.GONE);
        holder.mapImage.setVisibility(View.GONE);
        holder.labelText.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.GONE);//恢复各种布局的可见
        holder.fileLayout.setVisibility(View.GONE);
        holder.headerLayout.setVisibility(View.VISIBLE);
        // 设置名称
        if (!entity.getConversationType().equals("1")) {
            if (isReceive) {
                holder.usernameText.setText(entity.getSendUserName());
                holder.usernameText.setVisibility(View.VISIBLE);
            } else {
                holder.usernameText.setVisibility(View.GONE);
            }
        } else {
            holder.usernameText.setVisibility(View.GONE);
        }
        // Must be stored on every bind: the reuse check for the next recycled use of this view
        // reads holder.message to decide whether the side still matches.
        holder.message = entity;

        activity.getResources().getDimensionPixelOffset(R.dimen.space_10);
        // Pixel size of the space_15 dimension, used as the base padding of the text, file and
        // card bubbles. The tail side adds 9 further raw pixels, not density-scaled.
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.space_15);
        activity.getResources().getDimensionPixelOffset(R.dimen.space_30);

        // Status 3 rows (withdrawn, per the text set here) show no bubble, avatar or time. Only
        // the withdraw notice text is shown.
        if (entity.getIsStatus() == 3) {
            // The time label is made INVISIBLE rather than GONE, so it still takes up its space.
            // Everything after this if is in the else branch, so withdrawn rows get no listeners,
            // avatar or time header.
            holder.unreadText.setVisibility(View.INVISIBLE);
            holder.sendFailIcon.setVisibility(View.GONE);
            holder.usernameText.setVisibility(View.GONE);
            holder.labelText.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
            if (isReceive) {
                holder.labelText.setText(entity.getSendUserName()+"已撤回了一条消息");
            } else {
                holder.labelText.setText("你已撤回了一条消息");
            }
        } else {
            // Type is parsed as an integer. A non-numeric value throws NumberFormatException out
            // of getView. A number with no branch below shows only the reset defaults plus the
            // common avatar and time handling.
            int type = Integer.valueOf(entity.getType());
            if (type == 2) {// 图片
                // Images are shown in statusIcon, so the text unit is hidden. Received images
                // never show the upload ring. Sent images show roundProgress and imageView only
                // while the status is 2; every other status hides both.
                holder.actionLayout.setVisibility(View.GONE);
                if (entity.getIsStatus() != 3) {
                    if (isReceive) {// 接收到别人发过来的图片
                        holder.roundProgress.setVisibility(View.GONE);
                    } else {// 发送出去的图片--执行进度条和图片同时显示
                        if (entity.getIsStatus() == 0) {// 等待发送状态
                            holder.roundProgress.setVisibility(View.GONE);
                            holder.imageView.setVisibility(View.GONE);

                        } else if (entity.getIsStatus() == 1) {// 发送成功
                            holder.roundProgress.setVisibility(View.GONE);
                            holder.imageView.setVisibility(View.GONE);
                        } else if (entity.getIsStatus() == 2) {// 发送中
                            holder.roundProgress.setVisibility(View.VISIBLE);
                            holder.downloadIcon.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.statusIcon
                                    .getLayoutParams();
                            holder.imageView.setVisibility(View.VISIBLE);

                        } else {
                            holder.roundProgress.setVisibility(View.GONE);
                            holder.imageView.setVisibility(View.GONE);
                            holder.downloadIcon.setVisibility(View.GONE);
                        }
                        // When an upload reaches 100, a HideUploadProgressRunnable is posted on a new
                        // main-thread Handler to run one second later.
                        if (entity.getIsStatus() == 2) {
                            holder.roundProgress.setProgress(entity.getPropress());
                            if (entity.getPropress() == 100) {
                                // A Handler built with no argument uses the calling thread's
                                // Looper. getView runs on the UI thread, so the runnable runs
                                // there about 1000 ms later.
                                Handler handler = new Handler();
                                HideUploadProgressRunnable hideUploadProgressRunnable = new HideUploadProgressRunnable(this);
                                handler.postDelayed(hideUploadProgressRunnable, 1000);
                            }

                        } else if (entity.getIsStatus() == 1) {
                            holder.roundProgress.setVisibility(View.GONE);
                            holder.imageView.setVisibility(View.GONE);
                        }
                    }
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    String s;
                    if (EmptyUtils.isNotEmpty(entity.getText()) && new File(entity.getText()).exists()) {// 本地图片
                        s = "file://" + entity.getText();
                    } else {
                        s = AppUtils.thumbnailName(entity.getFileName());
                    }
                    // Wrapping statusIcon in ImageViewAware lets the loader tie the request to
                    // this view. The placeholder is default_msg_img, ChatImageLoadListener gets
                    // the load callbacks, and the trailing null passes no progress listener.
                    ImageLoader.getInstance()
                            .displayImage(s, new ImageViewAware(holder.statusIcon),
                                    AppUtils.createImageOptions(R.drawable.default_msg_img),
                                    new ChatImageLoadListener(this), null);
                    holder.statusIcon.setTag(entity);
                    holder.statusIcon.setOnClickListener(new ChatViewHolder(type + "", entity,
                            activity));
                    holder.statusIcon.setOnLongClickListener(new ChatMsgMenu(type + "", entity,
                            activity));
                } else {
                    holder.labelText.setText(entity.getText());
                    holder.labelText.setVisibility(View.VISIBLE);
                    holder.roundProgress.setVisibility(View.GONE);
                }
                // Bubble grouping, repeated in every branch below: when the row directly above is
                // from the same sender and DateUtils.minutesBetween gives 2 or less, the "_2min"
                // drawable variant is used. The first row always gets the plain one. A gap of 2
                // still groups, 3 does not. This always compares with position - 1, even when that
                // row is withdrawn.
                if (position != 0) {
                    if (messages.get(position - 1)
                            .getSendUserId()
                            .equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1)
                            .getDate(), entity.getDate()) <= 2) {// 多条信息属于同一个人
                        // 跟上一条数据属于同一个人时，并且在2分钟内
                        if (isReceive) {
                            holder.statusIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_left_2min);
                        } else {
                            holder.statusIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_2min);
                        }
                    } else {
                        if (isReceive) {
                            holder.statusIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
                        } else {
                            holder.statusIcon.setBackgroundResource(R.drawable.map_chatmsg_selector);
                        }
                    }
                } else {
                    if (isReceive) {
                        holder.statusIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
                    } else {
                        holder.statusIcon.setBackgroundResource(R.drawable.map_chatmsg_selector);
                    }
                }
            } else if (type == 6) {// 链接和文本
                // Empty text skips the whole body of this branch, so no spans, tag or long-click
                // listener are set for that row.
                if (EmptyUtils.isNotEmpty(entity.getText())) {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    if (entity.getIsStatus() != 3) {
                        holder.imageView.setVisibility(View.GONE);
                        holder.roundProgress.setVisibility(View.GONE);
                        // HTML entities are decoded before mention tags are searched, so the
                        // pattern runs on plain text.
                        String str1 = HtmlUtils.decode(entity.getText());

                        String keyword = RegexPatterns.MENTION_PATTERN;
                        // A movement method is needed for ClickableSpans in a TextView to receive
                        // taps.
                        holder.countText.setMovementMethod(SpanClickMovement.getInstance());// 保证可响应点击事件
                        Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = p.matcher(str1);
                        StringBuffer sb = new StringBuffer();
                        List<Map<String, String>> idAndNameList = new ArrayList<Map<String, String>>();// 存储id/name和其在SpannableString中映射的位置
                        int cha = 0;
                        // Each valid mention tag is replaced by its display name in sb, and the
                        // name's range in the new text is recorded. cha counts the characters
                        // removed so far. Example: a 20-character tag at index 6 with a
                        // 2-character name gives start 6, end 8, and cha becomes 18, so a second
                        // tag found at 30 maps to 12.
                        while (matcher.find()) {
                            String tag = matcher.group();
                            if (tag.length() > 9) {
                                // Drops the first 4 and the last 5 characters of the match and
                                // splits the rest on commas. Only exactly two parts, read as sid
                                // then name, are replaced. A match of 9 characters or fewer, or
                                // one that does not split into two, keeps its original text,
                                // because appendReplacement is not called and the next append
                                // copies it along.
                                String idandname = tag.substring(4, tag.length() - 5);
                                String[] split = idandname.split(",");
                                if (split.length == 2) {
                                    String name = split[1];
                                    // 用name去替换click
                                    int start = matcher.start() - cha;

                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("start", start + "");
                                    m.put("end", (start + name.length()) + "");
                                    m.put("sid", split[0]);
                                    idAndNameList.add(m);

                                    // quoteReplacement makes "$" and "\" in a name literal instead
                                    // of group references.
                                    matcher.appendReplacement(sb, Matcher.quoteReplacement(name));
                                    cha += tag.length() - name.length();
                                }
                            }
                        }
                        // Copies everything after the last replaced match, including any skipped
                        // tags, so sb ends up holding the full message.
                        matcher.appendTail(sb);

                        if (sb.length() == 0) {
                            sb.append(str1);
                        }

                        SpannableString str = new SpannableString(sb.toString());

                        if (sb.length() > 0) {
                            // 将附带的用户id参数作为附加数据设置咯SpannableString 一样的处理 高亮顺便处理点击事件
                            for (Map<String, String> mock : idAndNameList) {
                                // Offsets were computed against sb, and str is built from
                                // sb.toString(), so each UserParamsLinkSpan covers exactly the
                                // inserted name and carries its sid.
                                str.setSpan(new UserParamsLinkSpan(this, mock), Integer.valueOf(mock.get("start")),
                                        Integer.valueOf(mock.get("end")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // This dealExpression call is made for its effect on str; no return value
                        // is used. Any exception is logged and the text is still shown without
                        // that processing.
                        try {
                            TextFormatter.dealExpression(activity, str);
                        } catch (Exception e) {
                            Log.e("dealExpression", e.getMessage());
                        }
                        // 顺便设置下链接
                        highlightLinks(str);
                        holder.countText.setLinkTextColor(Color.BLACK);
                        holder.countText.setText(str);
                        holder.countText.setTag(entity);
                        holder.countText.setOnLongClickListener(new ChatMsgMenu(type + "", entity,
                                activity));

                    } else {

                        holder.actionLayout.setVisibility(View.GONE);
                        holder.labelText.setText(entity.getText());
                        holder.labelText.setVisibility(View.VISIBLE);
                    }
                }
                // Text bubbles use the same grouping test as images. Grouped rows get the "_2min"
                // background. In every case the tail side gets 9 extra pixels of padding: the left
                // for received rows, the right for sent rows.
                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.actionLayout
                                .getLayoutParams();
                        if (isReceive) {
                            holder.actionLayout.setLayoutParams(layoutParams);
                            holder.actionLayout
                                    .setBackgroundResource(R.drawable.text_chatmsg_selector_left_2min);
                            holder.actionLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.actionLayout.setLayoutParams(layoutParams);
                            holder.actionLayout
                                    .setBackgroundResource(R.drawable.text_chatmsg_selector_2min);
                            holder.actionLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    } else {

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.actionLayout
                                .getLayoutParams();
                        holder.actionLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.actionLayout
                                    .setBackgroundResource(R.drawable.text_chatmsg_selector_left);
                            holder.actionLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
                            holder.actionLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.actionLayout
                            .getLayoutParams();
                    holder.actionLayout.setLayoutParams(layoutParams);

                    if (isReceive) {
                        holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
                        holder.actionLayout.setPadding(padding + 9, padding, padding, padding);
                    } else {
                        holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
                        holder.actionLayout.setPadding(padding, padding, padding + 9, padding);
                    }

                }
            } else if (type == 3) {// 音频
                // Voice rows use textLayout as the bubble. Its width follows the recorded length,
                // the loading bar's maximum is that length and its progress is the entity's
                // progress.
                holder.actionLayout.setVisibility(View.GONE);
                if (entity.getIsStatus() != 3) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.roundProgress.setVisibility(View.GONE);
                    int time = 0;
                    // The record time is parsed as whole seconds; an empty value counts as 0 and a
                    // non-numeric one throws NumberFormatException.
                    if (EmptyUtils.isNotEmpty(entity.getRecordTime())) {
                        time = Integer.parseInt(entity.getRecordTime());
                    }
                    holder.textLayout.setVisibility(View.VISIBLE);
                    holder.voiceDurationText.setText(time + "\"");
                    holder.loadingBar.setMax(time);
                    // Width in dp by duration. Up to 10 s: 160 - (10 - time) * 8, so 5 s gives
                    // 120. From 11 to 59 s: 200 - (time / 10) * 8, so 25 s gives 184. From 60 s
                    // on: a fixed 240.
                    if (time > 10 && time < 60) {
                        int i = time / 10;
                        int size = i * 8;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textLayout
                                .getLayoutParams();
                        layoutParams.width = AppUtils.dipToPx(activity, 200 - size);
                        holder.textLayout.setLayoutParams(layoutParams);
                    } else if (time <= 10) {
                        int size = (200 - 40) - ((10 - time) * 8);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textLayout
                                .getLayoutParams();
                        layoutParams.width = AppUtils.dipToPx(activity, size);
                        holder.textLayout.setLayoutParams(layoutParams);
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textLayout
                                .getLayoutParams();
                        layoutParams.width = AppUtils.dipToPx(activity, 240);
                        holder.textLayout.setLayoutParams(layoutParams);
                    }
                    holder.loadingBar.setProgress(entity.getPropress());
                    holder.textLayout.setTag(entity);
                    // convertView is passed along here, unlike the other ChatViewHolder listeners,
                    // so the click handler receives the whole row.
                    holder.textLayout.setOnClickListener(new ChatViewHolder(type + "", entity,
                            activity, convertView));
                    holder.textLayout.setOnLongClickListener(new ChatMsgMenu(type + "", entity,
                            activity));
                } else {
                    holder.labelText.setText(entity.getText());
                    holder.labelText.setVisibility(View.VISIBLE);
                }
                // Only received voice messages can show the unread marker (mapImage). It stays
                // visible while isClick is 0 and is hidden for any other value.
                if (isReceive) {
                    holder.mapImage.setVisibility(View.VISIBLE);
                    if (entity.getIsClick() == 0) {
                        holder.mapImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.mapImage.setVisibility(View.GONE);// 将未读的三角形隐藏
                    }
                } else {
                    holder.mapImage.setVisibility(View.GONE);
                }

                // Ungrouped voice rows reset textLayout margins to 0. Grouped rows only swap the
                // background and keep their current margins.
                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textLayout
                                .getLayoutParams();
                        if (isReceive) {
                            holder.textLayout.setLayoutParams(layoutParams);
                            holder.textLayout
                                    .setBackgroundResource(R.drawable.sound_chatmsg_left_2min);

                        } else {
                            holder.textLayout.setLayoutParams(layoutParams);
                            holder.textLayout
                                    .setBackgroundResource(R.drawable.sound_chatmsg_selector_2min);

                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textLayout
                                .getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.textLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.textLayout
                                    .setBackgroundResource(R.drawable.sound_chatmsg_left);
                        } else {
                            holder.textLayout.setBackgroundResource(R.drawable.sound_chatmsg_selector);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textLayout
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.textLayout.setLayoutParams(layoutParams);

                    if (isReceive) {
                        holder.textLayout.setBackgroundResource(R.drawable.sound_chatmsg_left);
                    } else {
                        holder.textLayout.setBackgroundResource(R.drawable.sound_chatmsg_selector);
                    }
                }
            } else if (type == 5) {// 文件
                // File rows show voiceLayout (R.id.relative_bg_file) as the bubble. The name comes
                // from fileName, otherwise from the DocumentDetail JSON in column1, otherwise from
                // fileAlias, and FileUtils.getFileIcon picks the icon from that same name.
                holder.actionLayout.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.VISIBLE);
                if (EmptyUtils.isNotEmpty(entity.getFileName())) {
                    holder.timeText.setText(entity.getFileName());
                    holder.messageText.setBackgroundResource(FileUtils.getFileIcon(entity.getFileName()));
                } else {
                    DocumentDetail dd = JsonUtils.fromJson(entity.getColumn1(), DocumentDetail.class);
                    if (dd != null) {
                        holder.timeText.setText(dd.getCname());
                        holder.messageText.setBackgroundResource(FileUtils.getFileIcon(dd.getCname()));
                    } else {
                        holder.timeText.setText(entity.getFileAlias());
                        holder.messageText.setBackgroundResource(FileUtils.getFileIcon(entity.getFileAlias()));
                    }
                }
                if (!isReceive) {
                    holder.voiceLayout.setBackgroundResource(R.drawable.chat_msg_selector);
                    holder.voiceLayout.setPadding(padding, padding, padding + 9, padding);
                }
                // Status 0 shows only the file icon. Status 2 swaps it for the progress display
                // and takes that display's text size from column2. Other statuses leave these
                // views as they were.
                if (entity.getIsStatus() == 0) {
                    holder.progressDisplay.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.contentArea.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                    holder.messageText.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                } else if (entity.getIsStatus() == 2) {

                    holder.progressDisplay.setVisibility(View.VISIBLE);
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.contentArea.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                    holder.messageText.setVisibility(View.GONE);
                    holder.progressDisplay.setProgress(entity.getPropress());
                    holder.progressDisplay.setTextSize(entity.getColumn2());
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.dateText.setBackgroundResource(FileUtils.getFileIcon(entity.getFileName()));
                }
                // Whenever progress is exactly 100, the bar is set to 100 and a
                // ResetViewStateRunnable is posted to run about one second later on this thread's
                // Looper. Otherwise, while sending (status 2), the bar shows the current
                // percentage.
                if (entity.getPropress() == 100) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.progressDisplay.setProgress(100);
                    Handler handler = new Handler();
                    ResetViewStateRunnable resetViewStateRunnable = new ResetViewStateRunnable(this);
                    handler.postDelayed(resetViewStateRunnable, 1000);
                }else if (entity.getPropress() <= 100 && entity.getIsStatus() == 2) {
                    holder.progressDisplay.setProgress(entity.getPropress());
                }

                // A DocumentDetail parsed from column1 overrides the name, icon and size text set
                // above. For example, with both fileName and a parsable column1, the column1 name
                // is what stays on screen.
                DocumentDetail dd = JsonUtils.fromJson(entity.getColumn1(), DocumentDetail.class);
                if (dd != null) {
                    holder.timeText.setText(dd.getCname());
                    holder.nameText.setText(dd.getDocSize());
                    holder.dateText.setBackgroundResource(FileUtils.getFileIcon(dd.getCname()));

                }
                // The whole file bubble opens the file on tap and shows the message menu on long
                // press; both listeners receive this row's entity.
                holder.voiceLayout.setTag(entity);
                holder.voiceLayout.setOnClickListener(new ChatViewHolder(type + "", entity,
                        activity));
                holder.voiceLayout.setOnLongClickListener(new ChatMsgMenu(type + "", entity,
                        activity));
                // The grouping below always sets the file bubble's background and padding, so for
                // sent rows it replaces what was set a few lines above.
                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.voiceLayout
                                .getLayoutParams();
                        if (isReceive) {
                            holder.voiceLayout.setLayoutParams(layoutParams);
                            holder.voiceLayout
                                    .setBackgroundResource(R.drawable.chat_msg_selector_left_2min);
                            holder.voiceLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.voiceLayout.setLayoutParams(layoutParams);
                            holder.voiceLayout
                                    .setBackgroundResource(R.drawable.chat_msg_selector_2min);
                            holder.voiceLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.voiceLayout
                                .getLayoutParams();
                        holder.voiceLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.voiceLayout
                                    .setBackgroundResource(R.drawable.chat_msg_selector_left);
                            holder.voiceLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.voiceLayout.setBackgroundResource(R.drawable.chat_msg_selector);
                            holder.voiceLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.voiceLayout
                            .getLayoutParams();
                    holder.voiceLayout.setLayoutParams(layoutParams);
                    if (isReceive) {
                        holder.voiceLayout.setBackgroundResource(R.drawable.chat_msg_selector_left);

                        holder.voiceLayout.setPadding(padding + 9, padding, padding, padding);
                    } else {
                        holder.voiceLayout.setBackgroundResource(R.drawable.chat_msg_selector);

                        holder.voiceLayout.setPadding(padding, padding, padding + 9, padding);
                    }

                }
            } else if (type == 4) {// 位置

                // The location block sits in videoFrame. durationText shows column1, and playIcon
                // shows the map image, loaded from a local file while it exists, otherwise from
                // the URL in fileName, with default_map as placeholder.
                holder.actionLayout.setVisibility(View.GONE);
                if (entity.getIsStatus() != 3) {
                    holder.videoFrame.setVisibility(View.VISIBLE);
                    holder.durationText.setText(entity.getColumn1());
                    if (EmptyUtils.isNotEmpty(entity.getText()) && new File(entity.getText()).exists()) {
                        ImageLoader.getInstance()
                                .displayImage("file://" + entity.getText(), holder.playIcon,
                                        AppUtils.createImageOptions(R.drawable.default_map));

                    } else {
                        ImageLoader.getInstance()
                                .displayImage(entity.getFileName(), holder.playIcon,
                                        AppUtils.createImageOptions(R.drawable.default_map));
                    }

                    holder.playIcon.setTag(entity);
                    holder.playIcon.setOnClickListener(new ChatViewHolder(type + "", entity,
                            activity));
                    holder.playIcon.setOnLongClickListener(new ChatMsgMenu(type + "", entity,
                            activity));
                } else {
                    holder.labelText.setText(entity.getText());
                    holder.labelText.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.durationText
                        .getLayoutParams();
                // The caption width is set to the frame's declared layout width minus 18 raw
                // pixels.
                layoutParams.width = holder.videoFrame.getLayoutParams().width - 18;
                holder.durationText.setLayoutParams(layoutParams);

                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        if (isReceive) {
                            holder.playIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_left_2min);
                        } else {
                            holder.playIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_2min);
                        }
                    } else {
                        if (isReceive) {
                            holder.playIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
                        } else {
                            holder.playIcon.setBackgroundResource(R.drawable.map_chatmsg_selector);
                        }
                    }
                } else {
                    if (isReceive) {
                        holder.playIcon.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
                    } else {
                        holder.playIcon.setBackgroundResource(R.drawable.map_chatmsg_selector);
                    }
                }

            } else if (type == 1) {// 文本
                // Plain text is run through expression formatting, then time phrases relative to
                // now are highlighted as clickable DoingAffairSpans, then links are added.
                if (entity.getIsStatus() != 3) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.actionLayout.setVisibility(View.VISIBLE);

                    String str1 = entity.getText();
                    holder.countText.setMovementMethod(SpanClickMovement.getInstance());// 保证可响应点击事件

                    List<String> keys = new ArrayList<String>();
                    // Row 0 holds the day words (今天, 明天, 后天), row 1 the period words (上午, 下午, 晚上).
                    // Phrases are built by joining one of each, giving nine in all.
                    String[][] times = new String[][] { new String[] { "今天", "明天", "后天" },
                            new String[] { "上午", "下午", "晚上" } };

                    String dateEntity = entity.getDate();
                    Calendar cal = Calendar.getInstance();
                    // The hour is the device's current hour, not the hour the message was sent, so
                    // the same message can show different highlights later in the day.
                    int i = cal.get(Calendar.HOUR_OF_DAY);
                    // The first four characters of the date are read as the year. A shorter or
                    // non-numeric date throws out of getView, because this runs outside the try
                    // below. Dates from DateUtils.getRemainingDates are added only for messages
                    // from the current year.
                    if (cal.get(Calendar.YEAR) == Integer.parseInt(dateEntity.substring(0, 4))) {
                        keys.addAll(DateUtils.getRemainingDates());
                    }

                    // A day difference of 0 adds all nine phrases, then drops today's periods that
                    // have passed. Example at 14:00 (hour 14): 今天上午 is removed and 今天下午 and 今天晚上
                    // stay. From 18:00 only 今天晚上 remains of today's three. Before 12:00 nothing is
                    // removed.
                    if (DateUtils.getDayDiff(dateEntity) == 0) {// 今天
                        for (int j = 0; j < 3; j++) {
                            keys.add(times[0][j] + times[1][0]);
                            keys.add(times[0][j] + times[1][1]);
                            keys.add(times[0][j] + times[1][2]);
                        }
                        if (i >= 12 && i < 18) {
                            keys.remove("今天上午");
                        } else if (i >= 18 && i <= 24) {
                            keys.remove("今天上午");
                            keys.remove("今天下午");
                        }
                    } else if (DateUtils.getDayDiff(dateEntity) == 1) {// 明天
                        for (int j = 0; j < 3; j++) {
                            keys.add(times[0][j] + times[1][0]);
                            keys.add(times[0][j] + times[1][1]);
                            keys.add(times[0][j] + times[1][2]);
                        }
                        keys.remove("今天上午");
                        keys.remove("今天下午");
                        keys.remove("今天晚上");
                        if (i >= 12 && i < 18) {
                            keys.remove("明天上午");
                        } else if (i >= 18 && i <= 24) {
                            keys.remove("明天上午");
                            keys.remove("明天下午");
                        }

                    } else if (DateUtils.getDayDiff(dateEntity) == 2) {
                        keys.add("后天上午");
                        keys.add("后天下午");
                        keys.add("后天晚上");
                        if (i >= 12 && i < 18) {
                            keys.remove("后天上午");
                        } else if (i >= 18 && i <= 24) {
                            keys.remove("后天上午");
                            keys.remove("后天下午");
                        }
                    }

                    // 循环高亮或者超链接
                    try {
                        // highlightKeyword returns a new copy each time, so str3 is reassigned on
                        // every phrase to keep earlier spans. The list is walked by index, so
                        // removed phrases are simply absent. If anything in this block throws,
                        // setText is skipped.
                        SpannableString str3 = TextFormatter.dealExpression(activity, str1);
                        for (int ww = 0; ww < keys.size(); ww++) {
                            str3 = highlightKeyword(str3, keys.get(ww));
                        }
                        // 顺便设置下链接
                        highlightLinks(str3);
                        holder.countText.setText(str3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.countText.setTag(entity);
                    holder.countText.setOnLongClickListener(new ChatMsgMenu(type + "", entity,
                            activity));

                } else {

                    holder.actionLayout.setVisibility(View.GONE);
                    holder.labelText.setText(entity.getText());
                    holder.labelText.setVisibility(View.VISIBLE);
                }

                // The bubble background and the 9-pixel tail padding follow the same grouping rule
                // as link and text rows.
                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.actionLayout
                                .getLayoutParams();
                        if (isReceive) {
                            holder.actionLayout.setLayoutParams(layoutParams);
                            holder.actionLayout
                                    .setBackgroundResource(R.drawable.text_chatmsg_selector_left_2min);
                            holder.actionLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.actionLayout.setLayoutParams(layoutParams);
                            holder.actionLayout
                                    .setBackgroundResource(R.drawable.text_chatmsg_selector_2min);
                            holder.actionLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.actionLayout
                                .getLayoutParams();
                        holder.actionLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
                            holder.actionLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
                            holder.actionLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.actionLayout
                            .getLayoutParams();
                    holder.actionLayout.setLayoutParams(layoutParams);
                    if (isReceive) {
                        holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
                        holder.actionLayout.setPadding(padding + 9, padding, padding, padding);
                    } else {
                        holder.actionLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
                        holder.actionLayout.setPadding(padding, padding, padding + 9, padding);
                    }

                }
            } else if (type == 7) {// 名片分享
                // Card rows show replyLayout (R.id.relative_bg_share) with the shared user's name,
                // organization and account, a photo, and an invite button (tipText) when that user
                // is not yet a friend.
                holder.actionLayout.setVisibility(View.GONE);
                if (entity.getIsStatus() != 3) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.roundProgress.setVisibility(View.GONE);
                    if (EmptyUtils.isNotEmpty(entity.getText())) {
                        String org = MainApplication.loadUserInfo().getCurrentOrganization().getSid();
                        String user = MainApplication.loadUserInfo().getSid();
                        // The parsed card is cached on the entity. On the first bind it is parsed
                        // from the JSON text and, if it has a sid, enriched with isFriend and app
                        // from a stored card. It is cached only when it has a sid, so a card
                        // without one is parsed again on every bind.
                        UserCard card = entity.getCardUserInfo();
                        if (card == null) {
                            card = JsonUtils.fromJson(entity.getText(), UserCard.class);
                            if (EmptyUtils.isNotEmpty(card) && EmptyUtils.isNotEmpty(card.getSid())) {
                                UserCard temp = userDataService.findUserCard(org, user,
                                        card.getSid());
                                if (temp != null) {
                                    card.setIsFriend(temp.getIsFriend());
                                    card.setApp(temp.getApp());
                                }
                                entity.setCardUserInfo(card);
                            }

                        }
                        if (EmptyUtils.isNotEmpty(card)) {
                            holder.replyLayout.setVisibility(View.VISIBLE);
                            holder.sizeText.setText(card.getCname());
                            holder.progressText.setText(card.getOrganizationCname());
                            holder.errorText.setText(card.getAccount());
                            cardSid = card.getSid();
                            try {
                                // The invite button shows only when the card is not the logged-in
                                // user and its isFriend is null or any value other than 1. Its
                                // click handler is the adapter-level InviteFriendClickListener,
                                // not a per-card object.
                                if (!user.equals(card.getSid())) {
                                    if (card.getIsFriend() == null
                                            || card.getIsFriend() != 1) {
                                        holder.tipText.setVisibility(View.VISIBLE);
                                        holder.tipText
                                                .setOnClickListener(new InviteFriendClickListener(
                                                        this));
                                    } else {
                                        holder.tipText.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.tipText.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (card != null) {
                                AppUtils.loadUserPhoto(card.getSid(), holder.voiceIcon,
                                        card.getApp());
                            }
                            // For every sent card, the invite button is hidden again, whatever the
                            // friend state.
                            if (!isReceive || card.getSid() == MainApplication.loadUserInfo().getSid()) {
                                holder.tipText.setVisibility(View.GONE);
                                holder.replyLayout.setBackgroundResource(R.drawable.chat_msg_selector);
                            }
                            holder.replyLayout.setTag(entity);
                            holder.replyLayout.setOnClickListener(new ChatViewHolder(type + "",
                                    entity, activity));
                            holder.replyLayout.setOnLongClickListener(new ChatMsgMenu(type + "",
                                    entity, activity));
                        }
                    }
                } else {
                    holder.labelText.setText(entity.getText());
                    holder.labelText.setVisibility(View.VISIBLE);
                }
                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.replyLayout
                                .getLayoutParams();
                        if (isReceive) {
                            holder.replyLayout.setLayoutParams(layoutParams);
                            holder.replyLayout
                                    .setBackgroundResource(R.drawable.chat_msg_selector_left_2min);
                        } else {
                            holder.replyLayout.setLayoutParams(layoutParams);
                            holder.replyLayout
                                    .setBackgroundResource(R.drawable.chat_msg_selector_2min);
                        }
                        if (isReceive) {
                            holder.replyLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.replyLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.replyLayout
                                .getLayoutParams();
                        holder.replyLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.replyLayout.setBackgroundResource(R.drawable.chat_msg_selector_left);
                            holder.replyLayout.setPadding(padding + 9, padding, padding, padding);
                        } else {
                            holder.replyLayout.setBackgroundResource(R.drawable.chat_msg_selector);
                            holder.replyLayout.setPadding(padding, padding, padding + 9, padding);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.replyLayout
                            .getLayoutParams();
                    holder.replyLayout.setLayoutParams(layoutParams);
                    if (isReceive) {
                        holder.replyLayout.setBackgroundResource(R.drawable.chat_msg_selector_left);
                        holder.replyLayout.setPadding(padding + 9, padding, padding, padding);
                    } else {
                        holder.replyLayout.setBackgroundResource(R.drawable.chat_msg_selector);
                        holder.replyLayout.setPadding(padding, padding, padding + 9, padding);
                    }

                }
            } else if (type == 10) {// 公告通知
                // Notice rows show imageLayout with the title in leftBubble and the content in
                // rightBubble, each hidden when its text is empty. If the JSON does not parse,
                // neither bubble is changed.
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.roundProgress.setVisibility(View.GONE);
                Notice notice = JsonUtils.fromJson(entity.getText(), Notice.class);
                if (notice != null) {
                    if (EmptyUtils.isEmpty(notice.getTitle())) {
                        holder.leftBubble.setVisibility(View.GONE);
                    } else {
                        holder.leftBubble.setStyle("16");
                        holder.leftBubble.setColor("1");
                        holder.leftBubble.setText(notice.getTitle());
                    }
                    if (EmptyUtils.isEmpty(notice.getContent())) {
                        holder.rightBubble.setVisibility(View.GONE);
                    } else {
                        holder.rightBubble.setVisibility(View.VISIBLE);
                        holder.rightBubble.setColor("1");
                        holder.rightBubble.setText(notice.getContent());
                    }
                }
                String date = DateUtils.formatDateWithTime(entity.getDate());
                // The footer reads "由 <name> 发布于<date>". highlightMentions makes every occurrence
                // of the sender name clickable with the sender's id. Example: name "ab" gives a
                // span from 2 to 4.
                String msg = "由 " + entity.getSendUserName() + " 发布于" + date;
                SpannableString str = new SpannableString(msg);
                SpannableString str2 = highlightMentions(str, entity.getSendUserName(), entity.getSendUserId());
                holder.readText.setText(str2);
                holder.readText.setMovementMethod(LinkMovementMethod.getInstance());// 保证可响应点击事件
            } else if (type == 8 || type == 9) {// 加好友通知
                // Friend-request rows (types 8 and 9) show fileLayout. The text depends on
                // dealResult: "0" is pending, "1" accepted, "2" rejected. Any other value sets no
                // text. A null dealResult throws NullPointerException.
                holder.imageView.setVisibility(View.GONE);
                holder.roundProgress.setVisibility(View.GONE);
                holder.labelText.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.setTag(entity);
                holder.inviteTitleText.setText("好友申请");
                friendApply = JsonUtils.fromJson(entity.getText(), FriendApply.class);
                if (friendApply != null) {
                    if (friendApply.getDealResult().equals("0")) {
                        String str = friendApply.getUserCname() + "希望成为您的好友，您可以到“通讯录--添加好友”查看详情，或者就这么定了。";
                        String oldStr = "通讯录--添加好友";
                        int start = str.indexOf(oldStr);
                        SpannableString sStr = new SpannableString(str);
                        // The pending text starts with the requester's name, so the colored
                        // CurrentUserLinkSpan runs from 0 to the name's length.
                        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#27a8f4")),
                                0, friendApply.getUserCname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sStr.setSpan(new CurrentUserLinkSpan(this), 0,
                                friendApply.getUserCname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 9 is the length of oldStr "通讯录--添加好友" (3 + 2 + 4 characters), so this
                        // span covers exactly that phrase, found with indexOf.
                        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#27a8f4")), start,
                                start + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sStr.setSpan(new AddFriendsLinkSpan(this), start, start + 9,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.fileSizeText
                                .setHighlightColor(Color.parseColor("#27a8f4"));
                        holder.fileSizeText.setMovementMethod(LinkMovementMethod
                                .getInstance());// 保证可响应点击事件
                        holder.fileSizeText.setText(sStr);
                        holder.fileSizeText.setClickable(true);

                        // Only pending requests show the layout holding the accept and reject
                        // buttons. Every branch stores this row's FriendApply as that layout's
                        // tag, since the friendApply field holds only the last bound row.
                        holder.mapLayout.setVisibility(View.VISIBLE);
                        holder.mapLayout.setTag(friendApply);

                    } else if (friendApply.getDealResult().equals("1")) {
                        String str = "已经成功添加 " + friendApply.getUserCname()
                                + " 为好友";
                        // indexOf finds the first occurrence of the name. After the 6-character
                        // prefix and its space, the name begins at index 7.
                        int start = str.indexOf(friendApply.getUserCname());
                        SpannableString sStr = new SpannableString(str);
                        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#27a8f4")),
                                start, start + friendApply.getUserCname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sStr.setSpan(new UserProfileLinkSpan(this), start, start
                                        + friendApply.getUserCname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.fileSizeText.setMovementMethod(LinkMovementMethod
                                .getInstance());// 保证可响应点击事件
                        holder.fileSizeText.setClickable(true);
                        holder.fileSizeText.setText(sStr);
                        holder.mapLayout.setVisibility(View.GONE);
                        holder.mapLayout.setTag(friendApply);
                    } else if (friendApply.getDealResult().equals("2")) {
                        String str;
                        // Type 8 uses the "已经拒绝添加 " wording (name at index 7). Type 9 starts with
                        // a space and puts the name at index 1. Both spans are UserCardLinkSpans.
                        if (type == 8) {
                            str = "已经拒绝添加 " + friendApply.getUserCname() + " 为好友";
                        } else {
                            str = " " + friendApply.getUserCname() + " 已经拒绝您的申请";
                        }
                        int start = str.indexOf(friendApply.getUserCname());
                        SpannableString sStr = new SpannableString(str);
                        sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#27a8f4")),
                                start, start + friendApply.getUserCname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sStr.setSpan(new UserCardLinkSpan(this), start, start
                                        + friendApply.getUserCname().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.fileSizeText.setMovementMethod(LinkMovementMethod
                                .getInstance());// 保证可响应点击事件
                        holder.fileSizeText.setClickable(true);
                        holder.fileSizeText.setText(sStr);
                        holder.mapLayout.setVisibility(View.GONE);
                        holder.mapLayout.setTag(friendApply);
                    }

                }
                // Accept (R.id.textView_accept) and reject (R.id.textView_refuse) listeners are
                // set on every friend-request row. They receive the adapter, not this row's
                // FriendApply.
                holder.mapText.setOnClickListener(new AcceptClickListener(this));
                holder.mapAddressText.setOnClickListener(new RejectClickListener(this));
                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.fileLayout
                                .getLayoutParams();
                        if (isReceive) {
                            // Grouped rows get a 13-pixel left margin when received or a 9-pixel
                            // right margin when sent, in raw pixels. Ungrouped rows reset all
                            // margins to 0.
                            layoutParams.setMargins(13, 0, 0, 0);
                            holder.fileLayout.setLayoutParams(layoutParams);
                            holder.fileLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
                        } else {
                            layoutParams.setMargins(0, 0, 9, 0);
                            holder.fileLayout.setLayoutParams(layoutParams);
                            holder.fileLayout.setBackgroundResource(R.drawable.chat_backgroudblue);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.fileLayout
                                .getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.fileLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.fileLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
                        } else {
                            holder.fileLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.fileLayout
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.fileLayout.setLayoutParams(layoutParams);
                    if (isReceive) {
                        holder.fileLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
                    } else {
                        holder.fileLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
                    }
                }

            } else if (type == 12) {// 活动
                // Activity rows show the content of the DoingAffairModel JSON in countText. When
                // the JSON does not parse, countText keeps whatever text it had.
                if (entity.getIsStatus() != 3) {

                    holder.roundProgress.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                    holder.actionLayout.setVisibility(View.VISIBLE);

                    DoingAffairModel mod = JsonUtils.fromJson(entity.getText(),
                            DoingAffairModel.class);
                    if (mod != null) {
                        holder.countText.setText(mod.getContent());
                    }
                } else {
                    holder.actionLayout.setVisibility(View.GONE);
                    holder.labelText.setText(entity.getText());
                    holder.labelText.setVisibility(View.VISIBLE);
                }

                if (position != 0) {
                    if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
                            && DateUtils.minutesBetween(messages.get(position - 1).getDate(),
                            entity.getDate()) <= 2) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.replyLayout
                                .getLayoutParams();
                        if (isReceive) {
                            layoutParams.setMargins(13, 0, 0, 0);
                            holder.replyLayout.setLayoutParams(layoutParams);
                            holder.replyLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
                            holder.replyLayout.setPadding(padding + 4, padding, padding, padding);
                        } else {
                            layoutParams.setMargins(0, 0, 9, 0);
                            holder.replyLayout.setLayoutParams(layoutParams);
                            holder.replyLayout.setBackgroundResource(R.drawable.chat_backgroudblue);
                            holder.replyLayout.setPadding(padding, padding, padding + 4, padding);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.replyLayout
                                .getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.replyLayout.setLayoutParams(layoutParams);
                        if (isReceive) {
                            holder.replyLayout.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
                            holder.replyLayout.setPadding(padding + 4, padding, padding, padding);
                        } else {
                            holder.replyLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
                            holder.replyLayout.setPadding(padding, padding, padding + 4, padding);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.replyLayout
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.replyLayout.setLayoutParams(layoutParams);
                    if (isReceive) {
                        holder.replyLayout.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
                        holder.replyLayout.setPadding(padding + 4, padding, padding, padding);
                    } else {
                        holder.replyLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
                        holder.replyLayout.setPadding(padding, padding, padding + 4, padding);
                    }

                }
            }

            // avatar (R.id.tv_sendtime) is tagged with the adapter position, and the activity's
            // faceListener handles its taps.
            holder.avatar.setTag(position);
            holder.avatar.setOnClickListener(activity.faceListener);
            if (entity.getIsStatus() != 3) {
                // The unit's tag and listeners are set again here for every non-withdrawn row,
                // whatever its type, so they replace the ones set in the type branches.
                holder.actionLayout.setTag(entity);
                holder.actionLayout.setOnClickListener(new ChatViewHolder(type + "", entity, activity));
                holder.actionLayout.setOnLongClickListener(new ChatMsgMenu(type + "", entity, activity));
            }
            holder.sendFailIcon.setTag(entity);
            // sendFailIcon (R.id.iv_userhead) carries the entity as its tag and shows the sender's
            // photo below. The long-click listener carrying the sender id is set only when the
            // conversation type is 2.
            holder.sendFailIcon.setOnClickListener(new ChatAvatarClickListener(this));
            int conversationType = Integer.valueOf(entity.getConversationType());
            if (conversationType == 2) {
                final String sendUserId = entity.getSendUserId();
                holder.sendFailIcon.setOnLongClickListener(new MsgLongClickListener(this, sendUserId));
            }
            // Sender info is looked up once and cached on the entity. When no stored card exists,
            // the lookup repeats on each bind and the photo loader gets "10" as the app value.
            UserInfo userCard = entity.getSendUserInfo();
            if (userCard == null) {
                userCard = userDataService.findUserCard(MainApplication.loadUserInfo().getCurrentOrganization().getSid(),
                        MainApplication.loadUserInfo().getSid(), entity.getSendUserId());
                entity.setSendUserInfo(userCard);
            }
            // In conversation type 4, received messages always show the fixed robot drawable
            // instead of a loaded photo.
            if (conversationType == 4) {
                if (isReceive) {
                    holder.sendFailIcon.setImageResource(R.drawable.icon_main_robot);

                } else {
                    AppUtils.loadUserPhoto(entity.getSendUserId(), holder.sendFailIcon,
                            userCard != null ? userCard.getApp() : "10");
                }
            } else {
                AppUtils.loadUserPhoto(entity.getSendUserId(), holder.sendFailIcon,
                        userCard != null ? userCard.getApp() : "10");
            }

            String date = entity.getDate();
            String sendUserId = entity.getSendUserId();

            // Sent rows restart the rotation on downloadIcon (R.id.pb_sending) on every bind.
            // Status 0 hides it along with avatar. Status 1 stops it and shows avatar. Status 2
            // spins it, except for image and file rows, which show their own progress views
            // instead.
            if (!isReceive) {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.login_rate);
                anim.setInterpolator(new LinearInterpolator());
                holder.downloadIcon.startAnimation(anim);
                if (entity.getIsStatus() == 0 || entity.getIsStatus() == 3) {// 等待发送
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.downloadIcon.clearAnimation();
                    holder.avatar.setVisibility(View.GONE);
                } else if (entity.getIsStatus() == 1) {// 发送成功
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (entity.getIsStatus() == 2) {// 发送中
                    if (type == 2 || type == 5) {
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.downloadIcon.clearAnimation();
                    } else {
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.downloadIcon.startAnimation(anim);
                        holder.imageView.setVisibility(View.GONE);
                    }
                    holder.avatar.setVisibility(View.GONE);
                }
            }

            String dateStr;
            String id;
            // The time header compares with the row above. When that row is withdrawn and exists
            // at position 2 or later, it compares with the row before it instead. The bubble
            // grouping above always uses position - 1.
            if (position > 0) {// 取前一条数据的内容
                if (messages.get(position - 1).getIsStatus() == 3 && position > 1) {// 特殊处理撤回消息的时间对比
                    dateStr = messages.get(position - 2).getDate();
                    id = messages.get(position - 2).getSendUserId();
                } else {
                    dateStr = messages.get(position - 1).getDate();
                    id = messages.get(position - 1).getSendUserId();
                }
                // On the same day, the condition reduces to "not the same sender within 2
                // minutes". Example: the same sender at 10:00 then 10:03 shows the time with an 8
                // dp top margin; at 10:01 the time is kept invisible and the row sits with no top
                // margin.
                if (DateUtils.isSameDay(dateStr, date)) {// 同一天
                    if ((!(id.equals(entity.getSendUserId()) && DateUtils.minutesBetween(dateStr,
                            date) <= 2)) || DateUtils.minutesBetween(dateStr, date) > 2) {
                        holder.messageLayout.setVisibility(View.GONE);
                        holder.unreadText.setText(DateUtils.formatTimeOfDay(date,
                                3));
                        holder.unreadText.setVisibility(View.VISIBLE);
                        holder.sendFailIcon.setVisibility(View.VISIBLE);
                        if (!entity.getConversationType().equals("1")) {
                            holder.usernameText.setVisibility(View.VISIBLE);
                            // 设置名称
                            holder.usernameText.setText(entity.getSendUserName());
                            if (entity.getConversationType().equals("4")) {
                                holder.usernameText.setVisibility(View.GONE);// 机器人--
                            }
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.headerLayout
                                .getLayoutParams();
                        // 数值单位为dp
                        int margin = AppUtils.dipToPx(activity, 10);// 10
                        // Rows that show a time get 10 dp left and right margins and 8 dp on top;
                        // rows that continue a group get the same sides with no top margin.
                        params.setMargins(margin, AppUtils.dipToPx(activity, 8), margin, 0);// 效果：左右10的margine,上部8
                        holder.headerLayout.setLayoutParams(params);
                    } else {
                        holder.messageLayout.setVisibility(View.GONE);
                        holder.unreadText.setVisibility(View.INVISIBLE);
                        // Inside a group the sender always equals the compared row's sender, so
                        // the photo and name are hidden; the else branches restore them for a
                        // different sender.
                        if (isReceive) {
                            if (sendUserId.equals(id)) {// 与上一条的发送者相同,隐藏头像
                                holder.sendFailIcon.setVisibility(View.GONE);
                                holder.usernameText.setVisibility(View.GONE);
                            } else {
                                holder.sendFailIcon.setVisibility(View.VISIBLE);
                                if (!entity.getConversationType().equals("1")) {
                                    holder.usernameText.setVisibility(View.VISIBLE);
                                    if (entity.getConversationType().equals("4")) {
                                        holder.usernameText.setVisibility(View.GONE);// 机器人--
                                    }
                                }
                            }

                        } else {
                            if (sendUserId.equals(id)) {
                                holder.sendFailIcon.setVisibility(View.GONE);
                                holder.usernameText.setVisibility(View.GONE);
                            } else {
                                holder.sendFailIcon.setVisibility(View.VISIBLE);
                                if (!entity.getConversationType().equals("1")) {
                                    holder.usernameText.setVisibility(View.VISIBLE);
                                    // 设置名称
                                    holder.usernameText.setText(entity.getSendUserName());
                                    if (entity.getConversationType().equals("4")) {
                                        holder.usernameText.setVisibility(View.GONE);// 机器人--
                                    }

                                }
                            }
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.headerLayout
                                .getLayoutParams();
                        // 数值单位为dp
                        int magin = AppUtils.dipToPx(activity, 10);
                        params.setMargins(magin, 0, magin, 0);// 10dp
                        holder.headerLayout.setLayoutParams(params);

                    }

                } else {
                    // A different calendar day from the compared row shows the date header
                    // (R.id.layoutTime) with its dividers, the time, the photo and, outside
                    // conversation types "1" and "4", the name.
                    holder.messageLayout.setVisibility(View.VISIBLE);
                    holder.nicknameText.setText(DateUtils
                            .formatRelativeDay(date));
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    holder.unreadText.setText(DateUtils.formatTimeOfDay(date,
                            3));
                    holder.unreadText.setVisibility(View.VISIBLE);
                    holder.sendFailIcon.setVisibility(View.VISIBLE);
                    if (!entity.getConversationType().equals("1")) {
                        holder.usernameText.setVisibility(View.VISIBLE);
                        // 设置名称
                        holder.usernameText.setText(entity.getSendUserName());
                        if (entity.getConversationType().equals("4")) {
                            holder.usernameText.setVisibility(View.GONE);// 机器人--
                        }

                    } else {
                        holder.usernameText.setVisibility(View.GONE);
                    }
                }
            } else {// 第一条数据
                // The first row always shows the full date header, since there is no earlier row
                // to compare with.
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.nicknameText.setText(DateUtils
                        .formatRelativeDay(date));
                holder.divider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
                holder.unreadText
                        .setText(DateUtils.formatTimeOfDay(date, 3));
                holder.unreadText.setVisibility(View.VISIBLE);
                holder.sendFailIcon.setVisibility(View.VISIBLE);
                if (!entity.getConversationType().equals("1")) {
                    // 设置名称
                    holder.usernameText.setVisibility(View.VISIBLE);
                    holder.usernameText.setText(entity.getSendUserName());
                    if (entity.getConversationType().equals("4")) {
                        holder.usernameText.setVisibility(View.GONE);// 机器人--
                    }
                } else {
                    holder.usernameText.setVisibility(View.GONE);
                }

            }

            // Notice rows drop the header, photo, name, time, text and text unit after the common
            // code has run, leaving only the notice block.
            if (type == 10) {// 公告通知
                holder.headerLayout.setVisibility(View.GONE);
                holder.sendFailIcon.setVisibility(View.GONE);
                holder.usernameText.setVisibility(View.GONE);
                holder.unreadText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);// 内容去除
                holder.actionLayout.setVisibility(View.GONE);
            }
        }

        // The returned view carries its holder in its tag, ready for the reuse check on its next
        // recycled use.
        return convertView;
    }

}
