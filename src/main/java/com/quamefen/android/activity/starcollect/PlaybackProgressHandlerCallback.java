/*
 * Handler callback for the progress messages posted by the playback thread: arg1 is the position
 * in seconds and becomes the progress bar value.
 */
package com.quamefen.android.activity.starcollect;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandlerCallback implements Handler.Callback {
    final StarCollectDetailsActivity activity;

    PlaybackProgressHandlerCallback(StarCollectDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.activity.soundProgress.setProgress(msg.arg1);
        String minute = "" + (msg.arg1 / 60);
        // Pads each part to two digits, e.g. 65 seconds gives minute 01 and second 05.
        if (minute.length() <= 1) {
            minute = "0" + (msg.arg1 / 60);
        }
        String second = "" + (msg.arg1 % 60);
        if (second.length() <= 1) {
            second = "0" + (msg.arg1 % 60);
        }
        // mm:ss text is built but not shown anywhere
        new StringBuilder(minute).append(":").append(second).toString();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
