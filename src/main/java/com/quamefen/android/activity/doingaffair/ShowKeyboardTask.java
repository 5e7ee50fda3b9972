/*
 * Timer task that onResume schedules 960 ms after opening the editor; it forces the soft keyboard
 * up for the shared static title field.
 */
package com.quamefen.android.activity.doingaffair;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final DoingAffairActivity activity;

    ShowKeyboardTask(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is stored in the static field that onPause and the back key check before
        // hiding the keyboard.
        DoingAffairActivity.inputMethodManager = (InputMethodManager) DoingAffairActivity.jobNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        DoingAffairActivity.inputMethodManager.showSoftInput(DoingAffairActivity.jobNameEdit, InputMethodManager.SHOW_FORCED);
    }


}
