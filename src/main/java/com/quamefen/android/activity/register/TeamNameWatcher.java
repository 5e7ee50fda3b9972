/*
 * Enables the create-team next button and shows the clear icon when EmptyUtils.isNotNull accepts
 * the team name text. Otherwise it disables the button and hides the icon. The accepted state uses
 * the text_bule colour and the other state the bg_button_bule_disable drawable.
 */
package com.quamefen.android.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

class TeamNameWatcher implements TextWatcher {
    final CreateTeamActivity activity;

    TeamNameWatcher(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check is isNotNull on the text, unlike the isNotBlank checks the other watchers use.
        if (EmptyUtils.isNotNull(s.toString())) {
            activity.nextButton.setEnabled(true);
            activity.teamNameClearIcon.setVisibility(View.VISIBLE);
            activity.nextButton.setBackgroundResource(R.color.text_bule);
        } else {
            activity.nextButton.setEnabled(false);
            activity.teamNameClearIcon.setVisibility(View.GONE);
            activity.nextButton
                    .setBackgroundResource(R.drawable.bg_button_bule_disable);
        }

    }
}
