/*
 * Background thread that drives the recording progress ring and counts passes on the activity's
 * fields. In each pass it adds 5 to recordSeconds twelve times in the for loop and once more after
 * it, 65 in all. It then resets recordSeconds to 0, decrements maxRecordSeconds and increments
 * recordMinutes. When maxRecordSeconds reaches 0 it stops localStore and ends. cancel clears a
 * flag so another thread can end the loop at its next check.
 */
package com.quamefen.android.activity;

class RecordProgressThread extends Thread
{
	/**
	 * volatile so that a cancel() call from another thread is seen by the loop.
	 */
	private volatile boolean running = true;
	final MsgChatActivity activity;

	RecordProgressThread(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	public void cancel()
	{
		this.running = false;
	}

	@Override
	public void run()
	{
		// each pass animates the progress ring for about one second and counts down the remaining time
		while ((this.activity.recordSeconds <= 60) && (this.running))
		{
			// A zero budget means time is up: the recorder is stopped and the thread exits.
			if (this.activity.maxRecordSeconds != 0)
			{
				try
				{
					Thread.sleep(50L);
				}
				catch (InterruptedException localInterruptedException1)
				{
					localInterruptedException1.printStackTrace();
				}
				this.activity.recordProgressBar.setProgressPercent(this.activity.maxRecordSeconds);
				this.activity.recordProgressBar.setProgressType("");
				for (int i = 0; i < 60; i += 5)
				{
					this.activity.recordSeconds = (this.activity.recordSeconds + 5);
					this.activity.recordProgressBar.setProgress(this.activity.recordSeconds);
					try
					{
						Thread.sleep(75L);
					}
					catch (InterruptedException localInterruptedException2)
					{
						localInterruptedException2.printStackTrace();
					}
				}
				this.activity.recordSeconds = (this.activity.recordSeconds + 5);
				this.activity.recordProgressBar.setProgress(this.activity.recordSeconds);
				try
				{
					Thread.sleep(50L);
					this.activity.recordSeconds = 0;
					MsgChatActivity localMsgChatActivity = this.activity;
					localMsgChatActivity.maxRecordSeconds = (localMsgChatActivity.maxRecordSeconds - 1);
					this.activity.recordMinutes = (this.activity.recordMinutes + 1);
				}
				catch (InterruptedException localInterruptedException3)
				{
					localInterruptedException3.printStackTrace();
				}
				continue;
			}
			this.activity.localStore.stop();
			break;
		}
	}
}
