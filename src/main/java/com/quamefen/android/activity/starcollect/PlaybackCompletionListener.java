/*
 * When playback finishes, it resets the progress bar to zero, clears isPlaying so the progress
 * thread stops posting, and restores the play icon. The player and isRecordingDone stay as they
 * were.
 */
package com.quamefen.android.activity.starcollect;

import android.media.MediaPlayer;

import com.quamefen.android.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final StarCollectDetailsActivity activity;

    PlaybackCompletionListener(StarCollectDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.soundProgress.setProgress(0);
        this.activity.isPlaying = false;
        this.activity.soundIconView.setBackgroundResource(R.drawable.collect_playbutton);
    }
}
