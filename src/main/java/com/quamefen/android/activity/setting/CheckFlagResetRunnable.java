/*
 * Runs on the background thread that ConcerningClickListener starts. It waits 1.2 seconds, then
 * clears the activity's checked flag so another version check can start.
 */
package com.quamefen.android.activity.setting;

class CheckFlagResetRunnable implements Runnable {
    final ConcerningClickListener listener;

    CheckFlagResetRunnable(ConcerningClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1200);
            listener .activity . checked = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
