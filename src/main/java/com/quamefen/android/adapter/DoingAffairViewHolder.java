/*
 * Holds the view references of one task row. DoingAffairAdapter looks them up once when it
 * inflates the row and stores the holder in the row's tag. participantText is an
 * EditableColorTextView because the adapter calls highlightKeyword on it.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.views.EditableColorTextView;

class DoingAffairViewHolder {
    LinearLayout scrollerLayout; //可以左右滑动的Layout
    LinearLayout leftHint; //左侧提示Layout
    LinearLayout itemLayout; //任务Item的内容View
    LinearLayout rightHint; //右侧提示Layout
    LinearLayout concealLayout;//被隐藏的提醒时间和参与人item

    ImageView creatorIcon; //创建者的头像
    ImageView creatorTiltIcon; //已完成任务标记
    ImageView alarmIcon; //提醒icon
    ImageView participantIcon; //参与人icon

    TextView jobName; //任务标题
    TextView jobDate; //任务提醒日期
    TextView createDate;//创建时间
    TextView creatorName; //创建人姓名
    EditableColorTextView participantText; //参与人姓名列表
}
