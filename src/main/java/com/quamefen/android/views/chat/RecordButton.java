/*
 * A press-and-hold voice recording button. ACTION_DOWN picks a fresh .amr path, shows a dialog and
 * starts a MediaRecorder with an AmplitudeMonitor. ACTION_MOVE more than 100 px above the view
 * marks the take for cancelling. ACTION_UP then keeps or deletes it. finishRecording and
 * cancelRecording both tear down through stopRecorder, and RecordListener callbacks report the
 * start, keep and discard. Nothing here runs while AppUtils reports no network.
 */
package com.quamefen.android.views.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * 类说明 ： 录音按钮特效工具类
 * </p>
 */
@SuppressLint("ResourceAsColor")
public class RecordButton extends Button {

	ColorStateList normalColor, cancelColor;
	/**
	 * Package-visible because AmplitudeMonitor reads it from its thread. It is null except between
	 * a successful prepare in startRecording and stopRecorder.
	 */
	MediaRecorder recorder;// 录音的工具
	private boolean recording;// 是否正在录音
	private long startTime;// 录音开始时间
	Context context;
	long duration;

	Handler volumeHandler;
	/**
	 * Static, so every RecordButton instance shares these dialog views and each showDialog
	 * replaces them.
	 */
	private static ImageView micIcon;
	private static TextView hintText;
	private Dialog dialog;

	private String filePath;// 录音文件路径
	/* 音量等级对应的图标 */
	private static int[] micIcons = { R.drawable.mic_2, R.drawable.mic_3,
			R.drawable.mic_4, R.drawable.mic_5 };
	/**
	 * Main-looper handler. startRunnable is posted one second after recording starts and removed
	 * in stopRecorder.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable startRunnable;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Reset on each ACTION_DOWN. ACTION_UP only acts while it is false.
	 */
	private boolean released;
	private boolean willCancel;
	private RecordListener listener;
	private AmplitudeMonitor amplitudeMonitor;
	private int level;

	/**
	 * 获得语音存放的本地路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getRecordDirectory(Context context) {
		// mkdir creates only the last path segment, and its result is not checked. The path is
		// returned either way.
		String localdownloadPath = AppUtils.getAppDirectory(context, "video");
		File file = new File(localdownloadPath);
		if (!file.exists()) {
			file.mkdir();
		}
		return localdownloadPath;
	}

	private void showDialog() {
		// The start time is taken before the recorder starts, so dialog setup counts toward the
		// duration.
		startTime = System.currentTimeMillis();
		dialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		micIcon = new ImageView(getContext());
		micIcon.setImageResource(R.drawable.mic_2);
		layout.addView(micIcon);
		hintText = new TextView(getContext());
		hintText.setText("向上滑取消");
		hintText.setTextColor(normalColor);
		hintText.setGravity(Gravity.CENTER);
		layout.addView(hintText);
		dialog.setContentView(layout, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		dialog.setOnDismissListener(dismissListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
		startRecording();
	}

	/**
	 * The recorder is stopped before the length check, so the file is closed before it is deleted
	 * or handed on. For example, a 1.2 s hold plus the one-second wait in ACTION_UP gives about
	 * 2200 ms and is kept. 1500 ms would be deleted and reported as cancelled.
	 */
	private void finishRecording() {
		stopRecorder();
		dialog.dismiss();
		duration = System.currentTimeMillis() - startTime;
		if (duration < 2000) {
			Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
			new File(filePath).delete();
			if (listener != null) {
				listener.onRecordCancelled(duration, filePath);
			}
		} else {
			if (listener != null) {
				listener.onRecordFinished(filePath);
			}
		}
	}

	/**
	 * Deletes the file but calls no listener. Callers that want a callback make it themselves.
	 */
	private void cancelRecording() {
		stopRecorder();
		dialog.dismiss();
		new File(filePath).delete();
	}

	private void startRecording() {
		recorder = new MediaRecorder();// new出MediaRecorder对象
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置输出格式
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 设置音频编码
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// If prepare fails, the recorder is released and nulled and no monitor starts, so
			// recording stays false.
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		// The monitor starts only after start, so getMaxAmplitude reads a running recorder.
		amplitudeMonitor = new AmplitudeMonitor(this);
		amplitudeMonitor.start();
		// 开始刷新handler
		handler.postDelayed(startRunnable, 1000);
		recording = true;
	}

	/**
	 * 停止录制
	 */
	private void stopRecorder() {
		// 停止音量监控线程
		if (amplitudeMonitor != null) {
			// The monitor loop returns at its next check once running is false or recorder is
			// null.
			amplitudeMonitor.requestStop();
			amplitudeMonitor = null;
		}
		level = 0;
		if (handler != null) {
			recording = false;
			handler.removeCallbacks(startRunnable);
		}
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 返回录音时长
	 * 
	 * @return
	 */
	public long getTime() {
		return duration;
	}

	public String getmFileName() {
		return filePath;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (filePath == null) {
			filePath = getRecordDirectory(context) + "/"
					+ UuidGenerator.generate() + ".amr";
		}
		int action = event.getAction();
		if(AppUtils.isNetworkConnected(context)){
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Each press takes a new UUID file name, so a path set through setSavePath or
				// setmFileName is replaced here.
				filePath = getRecordDirectory(context) + "/"
						+ UuidGenerator.generate() + ".amr";
				showDialog();
				if (listener != null) {
					listener.onRecordStarted(startTime, filePath);
				}
				released = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// getY is relative to the view, so this means more than 100 px above its top edge.
				// Moving back below clears the flag.
				if (event.getY() < -100) {
					willCancel = true;
					hintText.setTextColor(cancelColor);
				} else {
					willCancel = false;
					hintText.setTextColor(normalColor);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				cancelRecording();
				break;
			case MotionEvent.ACTION_UP:
				if (!released) {
					if (!willCancel) {
						try {
							// Sleeps on the touch thread, so recording runs one more second after
							// the finger lifts.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finishRecording();
					} else {
						Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT)
								.show();
						cancelRecording();
						if (listener != null) {
							// Here the first argument is the start timestamp, while
							// finishRecording passes the elapsed duration.
							listener.onRecordCancelled(startTime, filePath);
						}
					}
				}
	
				break;
			default:
				break;
			}
		}else{
			AppUtils.showToast(context, "网络连接失败，请设置网络");
		}
		return true;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setOnFinishedRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	public void setSavePath(String path) {
		filePath = path;
	}

	public void setmFileName(String name) {
		filePath = name;
	}

	private int endTime;

	protected RecordButton() {
		super(null);
	}
}
