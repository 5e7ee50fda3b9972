/*
 * Timer task that gets the InputMethodManager from the affair name field's context, stores it in
 * DoingAffairActivity's static field and forces the soft keyboard open for that field. As a
 * TimerTask, it runs on the Timer's thread.
 */
package com.quamefen.android.activity.doingaffair;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask2 extends TimerTask {

    final DoingAffairActivity activity;

    ShowKeyboardTask2(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DoingAffairActivity.inputMethodManager = (InputMethodManager) DoingAffairActivity.jobNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        DoingAffairActivity.inputMethodManager.showSoftInput(DoingAffairActivity.jobNameEdit, InputMethodManager.SHOW_FORCED);
    }
}
