/*
 * Handles the editor's save button, turning the title, the displayed reminder text and the chosen
 * people into a DoingAffairModel sent through ScheduleApi. With DoingAffairActivity.addMode true
 * it builds a new model and calls saveSchedule. Otherwise it edits missions[editIndex] in place
 * and calls updateSchedule. Both paths rebuild a year-..-.. HH:mm:00 string from the display text
 * and strip the trailing comma from the people strings.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

import com.quamefen.android.IM.ScheduleApi;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.DateFormatUtils;

// 添加事项的添加键的点击事件
class SaveClickListener implements View.OnClickListener {

    /**
     * Static editor fields are reached through the class, and instance fields such as dateText
     * through this reference.
     */
    final DoingAffairActivity activity;

    SaveClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DoingAffairActivity.addMode) {
            String title = DoingAffairActivity.jobNameEdit.getText().toString();
            // A blank title stops here with a toast, and nothing is sent.
            if (!EmptyUtils.isNotBlank(title)) {
                AppUtils.showToast(activity.activity, "请输入事项的内容");
                return;
            }
            String timeString = "";
            String date = activity.dateText.getText().toString();
            // The display text starts with a two-character day word followed by a two-character
            // period. For 明天下午14:00, characters 4–8 are 14:00, which gives year-(tomorrowString
            // 0–1)-(tomorrowString 3–4) 14:00:00.
            if (EmptyUtils.isNotBlank(date)) {
                if (date.substring(0, 2).equals("明天")) {
                    timeString = DateFormatUtils.getNowYear()
                            + "-"
                            + DateFormatUtils.tomorrowString.substring(0,
                            2)
                            + "-"
                            + DateFormatUtils.tomorrowString.substring(
                            3, 5) + " " + date.substring(4, 9)
                            + ":00";
                } else if (date.substring(0, 2).equals("后天")) {
                    timeString = DateFormatUtils.getNowYear()
                            + "-"
                            + DateFormatUtils.dayAfterTomorrowString
                            .substring(0, 2)
                            + "-"
                            + DateFormatUtils.dayAfterTomorrowString
                            .substring(3, 5)
                            + " "
                            + date.substring(4, 9) + ":00";
                } else if (date.substring(0, 2).equals("今天")) {
                    timeString = DateFormatUtils.getNowYear()
                            + "-"
                            + DateFormatUtils.todayString
                            .substring(0, 2)
                            + "-"
                            + DateFormatUtils.todayString.substring(
                            3, 5) + " " + date.substring(4, 9)
                            + ":00";
                } else {
                    // Any other text is read by position: characters 0–1 and 3–4 become the middle
                    // fields and characters 8–12 the time.
                    timeString = DateFormatUtils.getNowYear() + "-"
                            + date.substring(0, 2) + "-"
                            + date.substring(3, 5) + " "
                            + date.substring(8, 13) + ":00";
                }
            }
            DoingAffairModel model;
            // With no people, the second argument is 0 and the empty strings pass unchanged.
            // Otherwise it is 1 and both comma-terminated strings lose their last comma, so a,b,
            // becomes a,b.
            if(EmptyUtils.isBlank(activity.personContent)){
                model = new DoingAffairModel(title, 0, timeString, activity.personSid, activity.personContent);
            }else{
                model = new DoingAffairModel(title, 1, timeString, activity.personSid.substring(0, activity.personSid.length() - 1), activity.personContent.substring(0, activity.personContent.length() - 1));
            }
            // The reminder flag is set only when a time was entered.
            if(EmptyUtils.isNotBlank(timeString)){
                model.setIsRemind(1);
            }
            // 远程添加新的schedule， 由服务器响应到本地
            ScheduleApi.getInstance(activity.activity).saveSchedule(model, "创建中···", new AddAffairCallback(this));
        } else {
            // The update path changes the object held in missions directly rather than a copy.
            DoingAffairModel model = activity.missions.get(activity.editIndex);
            String title = DoingAffairActivity.jobNameEdit.getText().toString();
            if (EmptyUtils.isNotBlank(title)) {
                model.setTitle(title);
                String remindDate = "";
                String date = activity.dateText.getText().toString();
                // Here the time is the last five characters, which fits both the 9-character form
                // and the longer form written by onValueSelected. 昨天 and 前天 are also recognised.
                // An empty date sets the remind date to an empty string.
                if (EmptyUtils.isNotBlank(date)) {
                    if (date.substring(0, 2).equals("明天")) {
                        remindDate = DateFormatUtils.getTomorrowDate()
                                + " "
                                + date.substring(date.length() - 5).substring(
                                0, 5) + ":00";
                    } else if (date.substring(0, 2).equals("后天")) {
                        remindDate = DateFormatUtils.getAfterTomorrow()
                                + " "
                                + date.substring(date.length() - 5).substring(
                                0, 5) + ":00";
                    } else if (date.substring(0, 2).equals("今天")) {
                        remindDate = DateFormatUtils.getTodayDate()
                                + " "
                                + date.substring(date.length() - 5).substring(
                                0, 5) + ":00";
                    } else if (date.substring(0, 2).equals("昨天")) {
                        remindDate = DateFormatUtils.getYesterdayDate()
                                + " "
                                + date.substring(date.length() - 5).substring(
                                0, 5) + ":00";
                    } else if (date.substring(0, 2).equals("前天")) {
                        remindDate = DateFormatUtils.getLastYesterdayDate()
                                + " "
                                + date.substring(date.length() - 5).substring(
                                0, 5) + ":00";
                    } else {
                        remindDate = DateFormatUtils.getNowYear() + "-"
                                + date.substring(0, 2) + "-"
                                + date.substring(3, 5) + " "
                                + date.substring(date.length() - 5) + ":00";
                    }

                }
                model.setRemindDate(remindDate);
                // remindStatus follows whether people are chosen: 0 when none, 1 otherwise.
                if (EmptyUtils.isBlank(activity.personContent)) {
                    model.setRemindStatus(0);
                } else {
                    model.setRemindStatus(1);
                }
                // People are rewritten only when the list changed. onValueSelected set
                // personContent to the stored value plus a comma, so an untouched list is skipped.
                if (EmptyUtils.isNotBlank(activity.personContent)
                        && !activity.personContent.equals(model.getPersonContent() + ",")) {
                    model.setPersonContent(activity.personContent.substring(
                            0, activity.personContent.length() - 1));
                    model.setPersonSid(activity.personSid.substring(0, activity.personSid.length() - 1));
                }

                ScheduleApi.getInstance(activity.activity).updateSchedule(model, "", new UpdateAffairCallback(this));
            } else {
                // A blank title shows a toast and keeps update mode, so the user can retry.
                AppUtils.showToast(activity.activity, "请输入事项的内容");
                DoingAffairActivity.addMode = false;
            }
        }
    }

}
