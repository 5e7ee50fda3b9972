/*
 * Shows help-and-feedback threads in an expandable list. Each HelpAndFeedback entry is a group
 * whose header shows its title and solved state, and each group has exactly one child: a ListView
 * of its messages with a footer. The footer holds two alternative panels, a question form and a
 * chooser, and the child binding picks one from the group position and the isresolve and
 * isfeedback strings. The fields holder, firstLayout and chooseLayout are shared across calls and
 * point at whatever row was bound last. Button clicks go to listener classes that receive this
 * adapter.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.HelpAndFeedback;

import java.util.List;

public class HelpFeedbackAdapter extends BaseExpandableListAdapter {

    /**
     * Reassigned by both getGroupView and getChildView, so it may refer to either a header row or
     * a child row.
     */
    FeedbackViewHolder holder = null;
    List<HelpAndFeedback> feedbacks;
    private LayoutInflater inflater;
    private Context context;
    LinearLayout chooseLayout;
    /**
     * A new FeedbackMessageAdapter is built on every child bind.
     */
    private FeedbackMessageAdapter childAdapter;

    private LinearLayout firstLayout;

    public HelpFeedbackAdapter(Context context, List<HelpAndFeedback> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Ids come from positions, so they only stay stable while feedbacks keeps its order.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Returns a message of the group indexed by childPosition. With one child per group this is
     * the first message, and an empty message list would throw.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return feedbacks.get(groupPosition).getAnswersandquestion().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * firstLayout and chooseLayout refer to the footer of the child view being bound; each row keeps
     * its own in its view tags.
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A newly inflated child row gets its own footer. The two footer panels are stored as
        // keyed tags on the row so a recycled row can find them again.
        if (convertView == null) {
            holder = new FeedbackViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_helpandfeedback_list, null);
            holder.listView = (ListView) convertView.findViewById(R.id.listview_feedback);

            View firstItem = LayoutInflater.from(context).inflate(R.layout.activity_helpandfeedback_firstitem, null);
            firstLayout = (LinearLayout) firstItem.findViewById(R.id.layout_first);
            chooseLayout = (LinearLayout) firstItem.findViewById(R.id.layout_choose);
            // The layout's original hint is saved on the form. Group 0 can then restore it after
            // another group set "补充提问" on the same recycled footer.
            firstLayout.setTag(R.id.edittext_feedback_question, ((EditText) firstLayout.findViewById(R.id.edittext_feedback_question)).getHint());
            convertView.setTag(R.id.layout_first, firstLayout);
            convertView.setTag(R.id.layout_choose, chooseLayout);
            // The footer is added before the list gets any adapter, which older ListView versions
            // require.
            holder.listView.addFooterView(firstItem);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
            firstLayout = (LinearLayout) convertView.getTag(R.id.layout_first);
            chooseLayout = (LinearLayout) convertView.getTag(R.id.layout_choose);
        }
        HelpAndFeedback child = feedbacks.get(groupPosition);
        // A fresh FeedbackMessageAdapter is built on every bind and replaces the previous one.
        childAdapter = new FeedbackMessageAdapter(context, child.getAnswersandquestion());
        holder.listView.setAdapter(childAdapter);

        // Group 0 is the new-question form: the title section is shown, the original hint is
        // restored, and the submit and clear handlers are attached.
        if (groupPosition == 0) {
            firstLayout.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);

            holder.layout = (RelativeLayout) firstLayout.findViewById(R.id.layout_theme);
            holder.inputEdit = (EditText) firstLayout.findViewById(R.id.edittext_feedback_title);
            holder.replyEdit = (EditText) firstLayout.findViewById(R.id.edittext_feedback_question);
            holder.timeText = (TextView) firstLayout.findViewById(R.id.text_feedback_textnumber);
            holder.contentText = (TextView) firstLayout.findViewById(R.id.text_feedback_addpic);
            holder.resolveButton = (Button) firstLayout.findViewById(R.id.btn_feedback_submit);
            holder.replyButton = (Button) firstLayout.findViewById(R.id.btn_feedback_cancle);

            holder.layout.setVisibility(View.VISIBLE);
            holder.replyEdit.setHint((CharSequence) firstLayout.getTag(R.id.edittext_feedback_question));
            holder.resolveButton.setOnClickListener(new SubmitClickListener(this));
            holder.replyButton.setOnClickListener(new EmptyClickListener(this));

        } else {
            // isresolve "0" together with isfeedback "1" shows the chooser. ResolveClickListener
            // is given the group position.
            if (child.getIsresolve().equals("0") && child.getIsfeedback().equals("1")) {
                firstLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.VISIBLE);

                holder.noButton = (Button) chooseLayout.findViewById(R.id.btn_feedback_true);
                holder.submitButton = (Button) chooseLayout.findViewById(R.id.btn_feedback_false);

                holder.noButton.setOnClickListener(new ResolveClickListener(this, groupPosition));
                holder.submitButton.setOnClickListener(new PlaceholderClickListener(this));

            } else if (child.getIsresolve().equals("0") && child.getIsfeedback().equals("0")) {
                // An unsolved thread without feedback shows the form with its title section hidden
                // and the hint "补充提问".
                firstLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);

                holder.layout = (RelativeLayout) firstLayout.findViewById(R.id.layout_theme);
                holder.inputEdit = (EditText) firstLayout.findViewById(R.id.edittext_feedback_title);
                holder.layout.setVisibility(View.GONE);
                holder.replyEdit = (EditText) firstLayout.findViewById(R.id.edittext_feedback_question);
                holder.timeText = (TextView) firstLayout.findViewById(R.id.text_feedback_textnumber);
                holder.contentText = (TextView) firstLayout.findViewById(R.id.text_feedback_addpic);
                holder.resolveButton = (Button) firstLayout.findViewById(R.id.btn_feedback_submit);
                holder.replyButton = (Button) firstLayout.findViewById(R.id.btn_feedback_cancle);
                holder.replyEdit.setHint("补充提问");

            }else{
                // Any other combination, such as a solved thread, hides both panels.
                firstLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the message list with its footer.
        return 1;
    }


    public Object getGroup(int groupPosition) {
        return feedbacks.get(groupPosition);
    }

    public int getGroupCount() {
        return feedbacks.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Recycled header rows reuse the holder kept in their tag.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new FeedbackViewHolder(this);
            convertView = inflater.inflate(R.layout.activity_helpandfeedback_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_question);
            holder.floorText = (TextView) convertView.findViewById(R.id.text_isresolve);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.img_indicator);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }

        HelpAndFeedback info = feedbacks.get(groupPosition);
        holder.nameText.setText(info.getTitle());

        // Group 0 shows no solved label and its arrow is not set here. Other groups show "已解决"
        // when isresolve is "1" and "未解决" otherwise, and their arrow follows isExpanded.
        if (groupPosition == 0) {
            holder.floorText.setVisibility(View.GONE);
        } else {
            holder.floorText.setVisibility(View.VISIBLE);
            if (info.getIsresolve().equals("1")) {
                holder.floorText.setText("已解决");
            } else {
                holder.floorText.setText("未解决");
            }

            if (isExpanded) {
                holder.avatarImage.setBackgroundResource(R.drawable.arrow_bottom);
            } else {
                holder.avatarImage.setBackgroundResource(R.drawable.arrow_right);
            }
        }


        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
