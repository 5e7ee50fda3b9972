/*
 * Sleeps two seconds on whatever thread runs it, then sets the enabled flag on its
 * ChangeIdClickListener owner's outer object back to true.
 */
package com.quamefen.android.activity.setting;

class DelayedFlagRunnable implements Runnable {
    final ChangeIdClickListener owner;

    DelayedFlagRunnable(ChangeIdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            owner.outer.enabled = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
