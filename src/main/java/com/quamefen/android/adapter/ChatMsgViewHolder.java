/*
 * Holds the view references for one chat message row, so the chat adapter can bind a recycled row
 * without looking up its views again. Its fields are plain public slots that the adapter sets and
 * reads. ResetViewStateRunnable reaches a holder through adapter.holder and toggles its progress,
 * date, content, status, name and message views.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.views.MyView;
import com.quamefen.android.widget.MyProgressDisplay;
import com.quamefen.android.widget.RoundProgressBar;

class ChatMsgViewHolder {
    public View contentArea;
    public TextView timeText;
    public TextView nameText;
    public TextView dateText;
    public MyProgressDisplay progressDisplay;
    public TextView statusText;
    public RelativeLayout replyLayout;
    public LinearLayout actionLayout;
    public ProgressBar loadingBar;
    public TextView progressText;
    public RoundProgressBar roundProgress;
    public ImageView sendFailIcon;
    public RelativeLayout voiceLayout;
    public MyView leftBubble;
    public MyView rightBubble;
    public TextView voiceDurationText;
    public RelativeLayout mapLayout;
    public TextView mapText;
    public TextView mapAddressText;
    public RelativeLayout fileLayout;
    public TextView inviteTitleText;
    public TextView fileSizeText;
    public ImageView downloadIcon;
    public ImageView avatar;
    public TextView messageText;
    public TextView usernameText;
    public TextView nicknameText;
    public ImageView statusIcon;
    public TextView labelText;
    public LinearLayout textLayout;
    public TextView tipText;
    public RelativeLayout imageLayout;
    public ImageView imageView;
    public ImageView playIcon;
    public ImageView voiceIcon;
    public View divider;
    public View bottomDivider;
    /**
     * Only field that holds data rather than a view, and ResetViewStateRunnable leaves it
     * untouched.
     */
    public ChatMsgEntity message;
    public LinearLayout messageLayout;
    public RelativeLayout headerLayout;
    public FrameLayout videoFrame;
    public ImageView mapImage;
    public TextView unreadText;
    public TextView readText;
    public TextView sizeText;
    public TextView durationText;
    public TextView errorText;
    public TextView countText;
    /**
     * Starts true for every new holder, so the avatar counts as shown unless code sets this to
     * false.
     */
    public boolean showAvatar = true;
}
