/*
 * Binds a list of DoingAffairModel tasks into rows, each holding three panes one screen wide: left
 * hint, task content and right hint, inside a swipeable layout. getView reuses a
 * DoingAffairViewHolder kept in the view tag, then fills in the title, reminder, creator, creation
 * date and participants. Creator and participant names are compared with the signed-in user from
 * MainApplication.loadUserInfo(), who is shown as "我". At most one row, chosen through
 * setExpandedItem, shows the hidden reminder and participant section. Finished tasks (status 2)
 * are greyed and struck through, and a user setting can hide their swipe layout.
 */
package com.quamefen.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.views.EditableColorTextView;
import com.quamefen.android.widget.DateFormatUtils;

import java.util.List;

public class DoingAffairAdapter extends BaseAdapter {

    /**
     * Overwritten while binding each finished task and read right away, so between calls it only
     * reflects the last finished row bound.
     */
    private boolean isAllowed = true;

    private LayoutInflater inflater;

    /**
     * Position of the row targeted by setExpandedItem. The value -1 matches no row, so all rows
     * start collapsed.
     */
    private int expandedPosition = -1;

    private WindowManager windowManager;

    private List<DoingAffairModel> affairlist;

    private Context context;

    private int screenWidth;

    /**
     * Read only for the row at expandedPosition: true keeps that row collapsed, false expands it.
     */
    private boolean expandedCollapsed = true;

    public DoingAffairAdapter(Context con, List<DoingAffairModel> doingaffairlist) {
        this.inflater = LayoutInflater.from(con);
        // "window" is the value of Context.WINDOW_SERVICE.
        this.windowManager = (WindowManager) con.getSystemService("window");
        this.affairlist = doingaffairlist;
        this.context = con;
        // Read once here, and every pane built later takes this width, so a later change of screen
        // width does not reach those panes.
        this.screenWidth = windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * Only stores the pair. Nothing changes on screen until rows are rebound through getView.
     */
    public void setExpandedItem(int pos, boolean sta) {
        expandedPosition = pos;
        expandedCollapsed = sta;
    }

    @Override
    public int getCount() {
        return affairlist.size();
    }

    @Override
    public Object getItem(int position) {
        return affairlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoingAffairViewHolder holder;
        // Views are looked up only when a row is inflated; recycled rows get the same holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_doingaffair_listview_item, null);
            holder = new DoingAffairViewHolder();

            holder.scrollerLayout = (LinearLayout) convertView.findViewById(R.id.scroller_layout);
            holder.concealLayout = (LinearLayout) convertView.findViewById(R.id.conceal_item_content);
            holder.leftHint = (LinearLayout) convertView.findViewById(R.id.left_hint);
            holder.rightHint = (LinearLayout) convertView.findViewById(R.id.right_hint);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_doingaffair_listView_item);
            holder.creatorIcon = (ImageView) convertView.findViewById(R.id.creater_icon_imageView);
            holder.creatorTiltIcon = (ImageView) convertView.findViewById(R.id.creater_icon_tilt_imageView);
            holder.jobName = (TextView) convertView.findViewById(R.id.textView_item_job_name);
            holder.jobDate = (TextView) convertView.findViewById(R.id.textView_item_job_date);
            holder.creatorName = (TextView) convertView.findViewById(R.id.creater_name_textView);
            holder.alarmIcon = (ImageView) convertView.findViewById(R.id.alarm_clock_icon_imageView);
            holder.participantIcon = (ImageView) convertView.findViewById(R.id.participant_icon_imageView);
            holder.createDate = (TextView) convertView.findViewById(R.id.textView_item_job_create_date);
            holder.participantText = (EditableColorTextView) convertView.findViewById(R.id.participant_textView);

            // Each of the three panes is made exactly one screen wide.
            holder.leftHint.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            holder.rightHint.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            convertView.setTag(holder);
        } else {
            holder = (DoingAffairViewHolder) convertView.getTag();
        }

        DoingAffairModel m = affairlist.get(position);
        // A null entry skips all binding and leaves whatever the recycled view last showed.
        if (EmptyUtils.isNotNull(m)) {
            if(EmptyUtils.isNotBlank(m.getTitle())) holder.jobName.setText(m.getTitle());
            else holder.jobName.setText("");
            AppUtils.loadUserPhoto(m.getCreatedid(), holder.creatorIcon, MainApplication.loadUserInfo().getApp());

            String reminddate = m.getRemindDateString();
            if(EmptyUtils.isNotBlank(reminddate)){
                // Shows the relative day name from DateFormatUtils followed by the last five
                // characters of the reminder string. A non-blank string shorter than five
                // characters would make substring throw.
                holder.jobDate.setText(DateFormatUtils.getRelativeDateName(reminddate) + " " + reminddate.substring(reminddate.length() - 5, reminddate.length()));
                holder.jobDate.setTextColor(R.color.text_gray_bg);
            }else holder.jobDate.setText("");

            // Default icon visibility from the data; the expand logic below may hide these icons
            // again for the expanded row.
            if(EmptyUtils.isBlank(m.getRemindDateString())) holder.alarmIcon.setVisibility(View.GONE);
            else holder.alarmIcon.setVisibility(View.VISIBLE);
            if(EmptyUtils.isBlank(m.getPersonContent())) holder.participantIcon.setVisibility(View.GONE);
            else holder.participantIcon.setVisibility(View.VISIBLE);

            String createdate = m.getCreatedDateString();
            if(EmptyUtils.isNotBlank(createdate)) holder.createDate.setText(createdate);
            else holder.createDate.setText("");

            String creatername = m.getCreatedCname();
            if(EmptyUtils.isNotBlank(creatername)){
                // When the signed-in user created the task, the name becomes "我" in a highlight
                // colour. Both branches set a colour, so a recycled row does not keep the other
                // one.
                if(m.getCreatedid().equals(MainApplication.loadUserInfo().getSid()) ){
                    holder.creatorName.setText("我");
                    holder.creatorName.setTextColor(context.getResources().getColor(R.color.idcard_sendmsg_bg));//设置颜色
                }else{
                    holder.creatorName.setText(creatername);
                    holder.creatorName.setTextColor(context.getResources().getColor(R.color.text_gray_bg_b7b7b9));//设置颜色
                }
            }
            else holder.creatorName.setText("");


            String participants = m.getPersonContent();
            if(EmptyUtils.isNotBlank(participants)){
                if(m.getCreatedid().equals(MainApplication.loadUserInfo().getSid())){
                    // Commas become semicolons and one trailing semicolon is dropped, e.g. "A,B,"
                    // becomes "A;B". The other branch does the same and then also marks the user's
                    // own name.
                    participants=participants.replaceAll(",", ";");
                    String p1 = String.valueOf(participants.charAt(participants.length()-1));

                    if(p1.equals(";")){
                        participants = participants.substring(0,participants.length()-1);
                    }
                    holder.participantText.setText(participants);
                }else{
                    participants=participants.replaceAll(",", ";");
                    String part = String.valueOf(participants.charAt(participants.length()-1));
                    if(part.equals(";")){
                        participants = participants.substring(0,participants.length()-1);
                    }
                    // The user's name is used as a regular-expression pattern. Every match becomes
                    // "我 ", which highlightKeyword then colours.
                    participants=participants.replaceAll(MainApplication.loadUserInfo().getCname(), "我 ");
                    holder.participantText.highlightKeyword(participants, "我 ", context.getResources().getColor(R.color.idcard_sendmsg_bg));
                }


            }
            else holder.participantText.setText("");


            //任务完成状态
            if(EmptyUtils.isNotNull(m.getFinishStatus())){
                // Status 2 means finished: grey struck-through title, the second icon set, the
                // finished background and the tilt mark. Any other non-null status restores the
                // normal look, and a null status changes none of these.
                if(m.getFinishStatus()==2){
                    holder.jobName.setTextColor(context.getResources().getColor(R.color.text_gray_bg_b7b7b9));//设置颜色
                    holder.jobName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                    holder.jobName.getPaint().setAntiAlias(true); //抗锯齿
                    holder.alarmIcon.setImageResource(R.drawable.bell02);
                    holder.participantIcon.setImageResource(R.drawable.person02);
                    holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.doingaffair_item_finish_bg));
                    holder.creatorTiltIcon.setVisibility(View.VISIBLE);

                }else{
                    holder.jobName.setTextColor(context.getResources().getColor(R.color.text_black_bg));//设置颜色
                    // setFlags replaces every paint flag, so this clears the strike-through and
                    // leaves only the sign bit set. That is why the next line has to switch
                    // antialiasing back on.
                    holder.jobName.getPaint().setFlags(Integer.MIN_VALUE);//取消删除线
                    holder.jobName.getPaint().setAntiAlias(true);//抗锯齿
                    holder.alarmIcon.setImageResource(R.drawable.bell01);
                    holder.participantIcon.setImageResource(R.drawable.person01);
                    holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                    holder.creatorTiltIcon.setVisibility(View.GONE);
                }
            }


            // Only the row at expandedPosition with expandedCollapsed false shows the hidden
            // section and a multi-line title, and its alarm and participant icons are hidden.
            // Every other row is single-line with the section hidden.
            if(expandedPosition == position){
                if(expandedCollapsed){//item 不展开
                    holder.concealLayout.setVisibility(View.GONE);//提醒时间和参与人item隐藏
                    holder.jobName.setSingleLine(true);//任务标题只显示一行
                    if(EmptyUtils.isNotBlank(m.getRemindDateString())) holder.alarmIcon.setVisibility(View.VISIBLE);
                    if(EmptyUtils.isNotBlank(m.getPersonContent())) holder.participantIcon.setVisibility(View.VISIBLE);

                }else{//item 展开
                    holder.concealLayout.setVisibility(View.VISIBLE);//提醒时间和参与人item显示
                    holder.jobName.setSingleLine(false);//任务标题显示所有内容
                    if(EmptyUtils.isNotBlank(m.getRemindDateString())) holder.alarmIcon.setVisibility(View.GONE);
                    if(EmptyUtils.isNotBlank(m.getPersonContent())) holder.participantIcon.setVisibility(View.GONE);
                }
            }else{
                holder.concealLayout.setVisibility(View.GONE);//提醒时间和参与人item隐藏
                holder.jobName.setSingleLine(true);//任务标题只显示一行
                if(EmptyUtils.isNotBlank(m.getRemindDateString())) holder.alarmIcon.setVisibility(View.VISIBLE);
                if(EmptyUtils.isNotBlank(m.getPersonContent())) holder.participantIcon.setVisibility(View.VISIBLE);
            }

            // 任务完成  滑动效果
            if(EmptyUtils.isNotNull(m.getFinishStatus()) && m.getFinishStatus().intValue() == 2){//是否可允许左滑右滑
                // A finished task keeps its swipe layout only when AppSettings.isShowFinishMission
                // is on; unfinished rows always show it.
                isAllowed = AppSettings.isShowFinishMission(context);
                if(isAllowed){
                    holder.scrollerLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.scrollerLayout.setVisibility(View.GONE);
                }
            }else{
                holder.scrollerLayout.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

}
