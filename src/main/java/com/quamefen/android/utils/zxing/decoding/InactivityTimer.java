package com.quamefen.android.utils.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left on.
 */
public final class InactivityTimer {
	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	/**
	 * A single thread; each new schedule replaces the previous one.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final Activity activity;
	private ScheduledFuture<?> future;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		// Cancelled first, so at most one finish is pending.
		cancel();
		// A shut-down executor would reject the schedule, so no timer is started after shutdown.
		if (!executor.isShutdown()) {
			future = executor.schedule(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	private void cancel() {
		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}

	public void shutdown() {
		cancel();
		// Cannot be restarted afterwards; onActivity then does nothing.
		executor.shutdownNow();
	}
}
