/*
 * Toggles audio playback on the star-collect details screen, using state kept on the activity:
 * there is either no player yet, a paused player (isRecordingDone true) or a playing one.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.R;

class PlayButtonClickListener implements View.OnClickListener {
    final StarCollectDetailsActivity activity;

    PlayButtonClickListener(StarCollectDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public void onClick(View view) {
        // On the first tap there is no player, so the pause icon is shown and path is handed to
        // playSound.
        if (this.activity.mediaPlayer == null) {
            this.activity.soundIconView.setBackgroundResource(R.drawable.collect_unplaybutton);
            this.activity.playSound(this.activity.path);
        } else if (this.activity.isRecordingDone) {
            this.activity.mediaPlayer.start();
            this.activity.isRecordingDone = false;
            this.activity.isPlaying = true;
            // The progress thread ends with the track, so a replay starts it again.
            if (this.activity.playThread == null || !this.activity.playThread.isAlive()) {
                this.activity.lastPosition = 0;
                this.activity.playThread = new Thread(this.activity.progressUpdater);
                this.activity.playThread.start();
            }
            this.activity.soundIconView.setBackgroundResource(R.drawable.collect_unplaybutton);
        } else {
            this.activity.mediaPlayer.pause();
            this.activity.isRecordingDone = true;
            this.activity.isPlaying = false;
            this.activity.soundIconView.setBackgroundResource(R.drawable.collect_playbutton);
        }
    }
}
