package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TalkingData analytics agent. Nothing is sent anywhere: it records what the app
 * reports (start-up, pages entered and left, uncaught exceptions) in memory, and logs each record
 * when LOG_ON is set.
 */
public class TCAgent
{
	public static boolean LOG_ON;

	private static final List<String> records = new ArrayList<String>();
	private static boolean reportingExceptions, handlerInstalled;

	public static void init(Context context)
	{
		record("init " + context.getPackageName());
	}

	public static void onResume(Context context)
	{
		record("onResume " + context.getClass().getName());
	}

	public static void onPause(Context context)
	{
		record("onPause " + context.getClass().getName());
	}

	/** Records an uncaught exception, then leaves it to the handler that was there before. */
	public static synchronized void setReportUncaughtExceptions(boolean report)
	{
		if (report && !handlerInstalled)
		{
			handlerInstalled = true;
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
			{
				@Override
				public void uncaughtException(Thread thread, Throwable e)
				{
					if (reportingExceptions)
					{
						record("exception " + e);
					}
					if (previous != null)
					{
						previous.uncaughtException(thread, e);
					}
				}
			});
		}
		reportingExceptions = report;
	}

	/** What has been recorded so far, oldest first. */
	public static synchronized List<String> getRecords()
	{
		return new ArrayList<String>(records);
	}

	private static synchronized void record(String event)
	{
		records.add(event);
		if (LOG_ON)
		{
			Log.i("TCAgent", event);
		}
	}
}
