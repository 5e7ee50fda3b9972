/*
 * Handles the server's reply to editing an affair and then returns the form to add mode. A
 * returned model replaces the entry at editIndex, and the list is re-sorted and refreshed; a null
 * model shows an error toast and reloads the list. Either way the form fields, stored participants
 * and clear icons are reset and add mode is restored. onError does the same reset but leaves the
 * list and keyboard alone.
 */
package com.quamefen.android.activity.doingaffair;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.quamefen.android.IM.ScheduleCallback;
import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.AppUtils;

/**
 * 修改事项后的回调
 *
 */
class UpdateAffairCallback implements ScheduleCallback {

    final SaveClickListener listener;

    UpdateAffairCallback(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(DoingAffairModel model) {

        // A null reply goes to the else branch, which reloads the list through refreshList.
        if (EmptyUtils.isNotNull(model)) {

            // 如果没有返回任务状态，增加任务状态字段
            if(EmptyUtils.isBlank(String.valueOf(model.getFinishStatus()))){
                // 1 is the unfinished state used throughout this package.
                model.setFinishStatus(1);
            }

            // Removes by int index, so editIndex must still point at the edited entry; the new
            // model is then appended at the end.
            listener.activity.missions.remove(listener.activity.editIndex);
            listener.activity.missions.add(model);
            // Sorting after the append moves the replaced entry to its proper place.
            listener.activity.draftModel.doSortingAll(listener.activity.missions);
            listener.activity.adapter.notifyDataSetChanged();
            AppUtils.showToast(listener.activity.activity, "修改成功");
        } else {
            AppUtils.showToast(listener.activity.activity, "修改出错");
            listener.activity.refreshList();
        }
        // The reset from here on runs after both branches above.
        DoingAffairActivity.addMode = true;
        listener.activity.missionListView.reset();
        listener.activity.personSid = "";
        listener.activity.personContent = "";
        DoingAffairActivity.jobNameEdit.setText("");
        listener.activity.sendPeopleText.setText("");
        listener.activity.dateText.setText("");
        // Rebuilds the add-people link as the form's other resets do, keeping the new span objects
        // in the activity's addPeopleSpan and peopleLinkSpan fields.
        listener.activity.addPeopleLabel = listener.activity.getResources().getString(R.string.doingaffair_icon_add_people);
        listener.activity.addPeopleSpan = new SpannableString(listener.activity.addPeopleLabel);
        listener.activity.peopleLinkSpan = new PeopleLinkSpan(listener.activity, listener.activity.addPeopleLabel, listener.activity.activity);
        listener.activity.addPeopleSpan.setSpan(listener.activity.peopleLinkSpan, 0, listener.activity.addPeopleLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        listener.activity.sendPeopleText.setText(listener.activity.personContent);
        listener.activity.sendPeopleText.append(listener.activity.addPeopleSpan);
        listener.activity.sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
        // Both clear icons are hidden because their fields are now empty.
        listener.activity.deleteTimeImage.setVisibility(View.GONE);
        listener.activity.deletePeopleImage.setVisibility(View.GONE);
        DoingAffairActivity.hideKeyboard();

    }

    @Override
    public void onError(String errorMessage) {
        // Failure leaves the mission list as it was and only restores add mode and empties the
        // form.
        DoingAffairActivity.addMode = true;
        listener.activity.missionListView.reset();
        AppUtils.showToast(listener.activity.activity, "修改失败");
        listener.activity.personSid = "";
        listener.activity.personContent = "";
        DoingAffairActivity.jobNameEdit.setText("");
        listener.activity.sendPeopleText.setText("");
        listener.activity.dateText.setText("");
        listener.activity.addPeopleLabel = listener.activity.getResources().getString(R.string.doingaffair_icon_add_people);
        listener.activity.addPeopleSpan = new SpannableString(listener.activity.addPeopleLabel);
        listener.activity.peopleLinkSpan = new PeopleLinkSpan(listener.activity, listener.activity.addPeopleLabel, listener.activity.activity);
        listener.activity.addPeopleSpan.setSpan(listener.activity.peopleLinkSpan, 0, listener.activity.addPeopleLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        listener.activity.sendPeopleText.setText(listener.activity.personContent);
        listener.activity.sendPeopleText.append(listener.activity.addPeopleSpan);
        listener.activity.sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
        listener.activity.deleteTimeImage.setVisibility(View.GONE);
        listener.activity.deletePeopleImage.setVisibility(View.GONE);
    }
}
