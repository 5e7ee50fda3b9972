/*
 * Lists incoming friend applications with avatar, applicant name, message and an accept button.
 * Each bind attaches a fresh click listener and decision callback for that row's application, so a
 * click opens a confirm dialog whose answer is sent as accept or reject. The reply callbacks write
 * the deal result back into the application and call notifyDataSetChanged, which redraws the
 * button from that result.
 */
package com.quamefen.android.adapter.contacts;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

public class FriendApplyAdapter extends BaseAdapter {
    /**
     * Package-visible so the click and reply callbacks can show dialogs and toasts.
     */
    Context context;
    private List<FriendApply> applies;
    private LayoutInflater inflater;

    /**
     * Set by the click listener to the confirm dialog it opened.
     */
    Dialog dialog;

    public FriendApplyAdapter(Context ctx, List<FriendApply> applies) {
        context = ctx;
        this.applies = applies;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public Object getItem(int n) {
        return applies.get(n);
    }

    @Override
    public long getItemId(int n) {
        return n;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        FriendApplyHolder holder;
        if (view == null) {
            holder = new FriendApplyHolder(this);
            view = inflater.inflate(R.layout.activity_contacts_add_friends_item, null);

            holder.avatar = (ImageView) view.findViewById(R.id.imageView_add_head_portrait);
            holder.nameText = (TextView) view.findViewById(R.id.textview_add_username);
            holder.messageText = (TextView) view.findViewById(R.id.textview_add_to_you_talking);
            holder.acceptButton = (Button) view.findViewById(R.id.button_item_accept);

            view.setTag(holder);
        } else {
            holder = (FriendApplyHolder) view.getTag();
        }
        final FriendApply apply = applies.get(n);
        // Avatars load with the logged-in user's app rather than one stored on the application.
        AppUtils.loadUserPhoto(apply.getSid(), holder.avatar, MainApplication.loadUserInfo().getApp());
        holder.nameText.setText(apply.getApplyCname());

        String applyMsg = apply.getApplyMsg();
        // A blank message falls back to a default string resource.
        if (EmptyUtils.isNotBlank(applyMsg)) {
            holder.messageText.setText(applyMsg);
        } else {
            holder.messageText.setText(R.string.add_friends_page_item_making_friends);
        }

        // A null result means undecided and re-enables the button; results ending in "1" or "2"
        // show added or rejected and disable it, so further clicks are ignored. Any other result
        // leaves the button as the recycled row last set it.
        if(apply.getDealResult() == null){
            holder.acceptButton.setText("接受");
            holder.acceptButton.setTextColor(context.getResources().getColor(R.color.text_white));
            holder.acceptButton.setBackgroundResource(R.drawable.selector_button_green);
            holder.acceptButton.setEnabled(true);
        } else if(apply.getDealResult().endsWith("1")){
            holder.acceptButton.setText("已添加");
            holder.acceptButton.setTextColor(context.getResources().getColor(R.color.text_gray_bg));
            holder.acceptButton.setBackgroundResource(R.drawable.bg_invite_contacts);
            holder.acceptButton.setEnabled(false);
        } else if(apply.getDealResult().endsWith("2")){
            holder.acceptButton.setText("已拒绝");
            holder.acceptButton.setTextColor(context.getResources().getColor(R.color.text_gray_bg));
            holder.acceptButton.setBackgroundResource(R.drawable.bg_invite_contacts);
            holder.acceptButton.setEnabled(false);
        }

        // Built on each bind so a recycled row never acts on the application it showed before.
        ApplyDecisionCallback decision = new ApplyDecisionCallback(this, apply);
        holder.acceptButton.setOnClickListener(new AddFriendClickListener(this, decision));

        return view;
    }

}
