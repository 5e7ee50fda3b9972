/*
 * Clears the chosen participants of the add form when the clear icon is tapped. The stored names
 * and sids are emptied, the icon is hidden, and the field is rebuilt to show only the tappable
 * add-people link.
 */
package com.quamefen.android.activity.doingaffair;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

/**
 *
 * 清空参与人
 *
 */
class ClearPeopleClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    ClearPeopleClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Acts only when the field shows text; tapping with an empty field changes nothing.
        if (EmptyUtils.isNotBlank(activity.sendPeopleText.getText().toString())) {
            activity.sendPeopleText.setText("");
            activity.personContent = "";
            activity.personSid = "";
            activity.deletePeopleImage.setVisibility(View.GONE);
            // The label comes from the add-people string resource and gets a PeopleLinkSpan over
            // its full length. LinkMovementMethod is set so a tap reaches the span and opens the
            // contact picker.
            activity.addPeopleLabel = activity.getResources().getString(R.string.doingaffair_icon_add_people);
            SpannableString addPeopleText = new SpannableString(activity.addPeopleLabel);
            PeopleLinkSpan addPeopleSpan = new PeopleLinkSpan(activity, activity.addPeopleLabel, activity.activity);
            addPeopleText.setSpan(addPeopleSpan, 0, activity.addPeopleLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            activity.sendPeopleText.setText(activity.personContent);
            activity.sendPeopleText.append(addPeopleText);
            activity.sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
