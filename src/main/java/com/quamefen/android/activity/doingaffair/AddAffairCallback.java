/*
 * Handles the server's reply to adding an affair. It puts the returned model at the head of the
 * activity's mission list and refreshes the list. It then resets the add form to an empty
 * participant link, raises the count in the header title and hides the add panel. All activity
 * state is reached through the SaveClickListener that created this callback, so the activity's
 * list, adapter and views must already exist. A failed add does nothing.
 */
package com.quamefen.android.activity.doingaffair;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.quamefen.android.IM.ScheduleCallback;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.AppUtils;

/**
 * ADD成功后回调
 *
 */
class AddAffairCallback implements ScheduleCallback {

    /**
     * Owner of this callback; its activity field is the only way to reach the mission list and
     * form views.
     */
    final SaveClickListener listener;

    AddAffairCallback(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(DoingAffairModel model) {

        // A blank creator id falls back to the logged-in user's sid from MainApplication.
        if (EmptyUtils.isBlank(model.getCreatedid())) {
            model.setCreatedid(String.valueOf(MainApplication.loadUserInfo().getSid()));
        }
        // Both branches leave the model first in the list, because add on an empty list and add(0,
        // ...) give the same result.
        if (listener.activity.missions.size() != 0) {
            listener.activity.missions.add(0, model);
        }else{
            listener.activity.missions.add(model);
        }

        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.missionListView.reset();
        AppUtils.showToast(listener.activity.activity, "添加成功");

        // The stored participant names and sids are emptied before the participant field is
        // rebuilt from them.
        listener.activity.personSid = "";
        listener.activity.personContent = "";
        DoingAffairActivity.jobNameEdit.setText("");
        listener.activity.sendPeopleText.setText("");
        listener.activity.dateText.setText("");
        // Rebuilds the add-people link: a new SpannableString whose whole length carries a new
        // PeopleLinkSpan, appended after the now empty personContent, with LinkMovementMethod so
        // taps reach the span.
        listener.activity.addPeopleLabel = listener.activity.getResources().getString(R.string.doingaffair_icon_add_people);
        listener.activity.addPeopleSpan = new SpannableString(listener.activity.addPeopleLabel);
        listener.activity.peopleLinkSpan = new PeopleLinkSpan(listener.activity, listener.activity.addPeopleLabel, listener.activity.activity);
        listener.activity.addPeopleSpan.setSpan(listener.activity.peopleLinkSpan, 0, listener.activity.addPeopleLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        listener.activity.sendPeopleText.setText(listener.activity.personContent);
        listener.activity.sendPeopleText.append(listener.activity.addPeopleSpan);
        listener.activity.sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
        DoingAffairActivity.hideKeyboard();
        String value = listener.activity.headTitleView.getHeadTitle();

        // A title longer than four characters is taken to carry a "(n)" suffix, and n is read
        // between "(" and the last character, so "...(3)" becomes "...(4)"; a shorter title gets
        // "(1)" appended.
        if (value.length() > 4) {
            int count = Integer.valueOf(value.substring(value.indexOf("(") + 1, value.length() - 1));
            count = count + 1;
            listener.activity.headTitleView.setHeadTitle(listener.activity.activity.getResources().getString(R.string.doingaffair_title) + "(" + count + ")");
        } else {
            listener.activity.headTitleView.setHeadTitle(listener.activity.activity.getResources().getString(R.string.doingaffair_title) + "(1)");
        }

        // Closes the add panel, its translucent overlay and its button row.
        DoingAffairActivity.newAddMissionLayout.setVisibility(View.GONE);
        DoingAffairActivity.translucenceView.setVisibility(View.GONE);
        DoingAffairActivity.newAddMissionBtnLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
