/*
 * Handles the confirm button of the deadline picker dialog, acting on which view the picker
 * currently shows. On view 2 it copies the selected date and time into the form, closes the dialog
 * and shows the clear icon, but refuses times today that are not later than now. On view 3 it
 * switches back to view 2 and adds the custom time option.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.widget.DateFormatUtils;

/**
 * 提交事项截止时间
 *
 */
class DateConfirmClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    DateConfirmClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Views other than 2 and 3 fall to default and are ignored.
        switch (activity.datePickerView.getNowView()) {
            case 2:
                String selectedTime = activity.datePickerView.getSelectDateAndTime();
                // 选择今天时，时间须晚于当前时刻
                if (selectedTime.substring(0, 2).equals("今天")) {
                    // The last five characters are read as hour, separator and minute: the hour
                    // spans length-5 to length-3 and the minute is the last two. For example
                    // "...10:30" gives hour 10, which is accepted at 09:xx.
                    if (Integer.valueOf(selectedTime.substring(selectedTime.length() - 5, selectedTime.length() - 3)) > DateFormatUtils.getNowHour()) {
                        activity.dateText.setText(selectedTime);
                        activity.dateDialog.cancel();
                        activity.deleteTimeImage.setVisibility(View.VISIBLE);
                    } else if (Integer.valueOf(selectedTime.substring(selectedTime.length() - 5, selectedTime.length() - 3)) == DateFormatUtils.getNowHour() && Integer.valueOf(selectedTime.substring(selectedTime.length() - 2, selectedTime.length())) > DateFormatUtils.getNowMinute()) {
                        activity.dateText.setText(selectedTime);
                        activity.dateDialog.cancel();
                        activity.deleteTimeImage.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showToast(activity.activity, "您选择的时间无效");
                    }
                } else {
                    // Selections not starting with 今天 are accepted without a time check.
                    activity.dateText.setText(selectedTime);
                    activity.dateDialog.cancel();
                    activity.deleteTimeImage.setVisibility(View.VISIBLE);
                }

                break;
            // Leaves view 3 for view 2 and adds the custom time option without closing the dialog.
            case 3:
                activity.datePickerView.setNowView(2);
                activity.datePickerView.addCustomTimeOption();
                break;
            default:
                break;
        }
    }
}
