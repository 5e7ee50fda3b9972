/*
 * Background loop that reads the activity's media player once a second. It stores the position in
 * lastPosition and posts it to the activity's handler only while isPlaying is true.
 */
package com.quamefen.android.activity.starcollect;

import android.os.Message;

class PlaybackProgressRunnable implements Runnable {
    final StarCollectDetailsActivity activity;

    PlaybackProgressRunnable(StarCollectDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public void run() {
        // Runs while lastPosition is below duration in seconds plus one; e.g. a 30 s track stops
        // once the position reaches 31.
        while (this.activity.lastPosition < (this.activity.mediaPlayer.getDuration() / 1000) + 1) {
            Message msg = this.activity.handler.obtainMessage();
            // Whole seconds plus one, e.g. 4500 ms becomes 4 + 1 = 5. The same value feeds the
            // loop condition.
            this.activity.lastPosition = (this.activity.mediaPlayer.getCurrentPosition() / 1000) + 1;
            msg.arg1 = this.activity.lastPosition;
            if (this.activity.isPlaying) {
                this.activity.handler.sendMessage(msg);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
