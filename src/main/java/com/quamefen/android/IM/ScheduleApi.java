/*
 * Sends schedule requests through HttpUtils. Each method packs its arguments into a loopj
 * RequestParams under the server's form field names and sends them to one action path with a
 * loading message. A matching handler class then turns the reply into a call on the caller's
 * callback. Objects come from getInstance, which shares one instance and points it at the latest
 * Context. The request methods read that stored context, so getInstance has to run before them.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.HttpUtils;

public class ScheduleApi {

    public static ScheduleApi instance;

    public Context context;

    /**
     * Creates the instance on first use; every call then replaces its context, so requests use
     * whichever context was passed most recently.
     */
    public static ScheduleApi getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduleApi();
        }

        instance.context = context;
        return instance;
    }

    /**
     * Sends the same fields as updateSchedule except entity.sid, to the same save action. The
     * saved DoingAffairModel comes back through SaveScheduleCallback.
     */
    public void saveSchedule(DoingAffairModel affair, String loadingMessage, ScheduleCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.title", affair.getTitle());
        params.put("entity.isRemind", affair.getIsRemind());
        params.put("entity.remindDate", affair.getRemindDate());
        params.put("entity.personSid", affair.getPersonSid());
        params.put("entity.personContent", affair.getPersonContent());


        HttpUtils.request(context, "work/Schedule!save.action", loadingMessage, params, new SaveScheduleCallback(this, callback));
    }

    public void updateSchedule(DoingAffairModel affair, String loadingMessage, ScheduleCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.sid", affair.getSid());
        params.put("entity.title", affair.getTitle());
        params.put("entity.isRemind", affair.getIsRemind());
        params.put("entity.remindDate", affair.getRemindDate());
        params.put("entity.personSid", affair.getPersonSid());
        params.put("entity.personContent", affair.getPersonContent());

        // The reply goes to UpdateScheduleCallback, which calls onLoaded whatever the success flag
        // says.
        HttpUtils.request(context, "work/Schedule!save.action", loadingMessage, params, new UpdateScheduleCallback(this, callback));
    }

    public void loadWorkSchedule(String loadingMessage, String executeDate, ScheduleListCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // The date string is sent as given; no format check happens here.
        params.put("entity.executeDate", executeDate);

        HttpUtils.request(context, "work/Schedule!getWorkSchedule.action", loadingMessage, params, new WorkScheduleCallback(this, callback));
    }

    public void updateFinishStatus(String loadingMessage, String scheduleSid, int finishStatus, ResultCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.sid", scheduleSid);
        // The status is sent as an int; on success the callback gets the server's message text.
        params.put("entity.finishStatus", finishStatus);

        HttpUtils.request(context, "work/Schedule!updateFinishStatus.action", loadingMessage, params, new UpdateFinishStatusCallback(this, callback));
    }

    public void deleteFinishStatus(String loadingMessage, String scheduleSid, ResultCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.sid", scheduleSid);

        HttpUtils.request(context, "work/Schedule!deleleFinishStatus.action", loadingMessage, params, new DeleteFinishStatusCallback(this, callback));
    }

    public void clearFinishStatus(String loadingMessage, String scheduleSid, ResultCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // The sid goes under "sids" here, not "entity.sid" as in deleteFinishStatus.
        params.put("sids", scheduleSid);

        HttpUtils.request(context, "work/Schedule!clearFinishStatus.action", loadingMessage, params, new ClearFinishStatusCallback(this, callback));
    }
}
