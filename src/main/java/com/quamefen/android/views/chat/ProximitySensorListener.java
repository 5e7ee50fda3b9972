/*
 * Switches voice playback between earpiece and loudspeaker based on the proximity sensor. The
 * constructor fills the holder's sensor manager and proximity sensor if they are not set yet and
 * chooses the near threshold. Each sensor event then compares its first reading with that
 * threshold.
 */
package com.quamefen.android.views.chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.quamefen.android.utils.Logger;

class ProximitySensorListener implements SensorEventListener {

	final ChatViewHolder clickListener;

	/*播放语音时事件监听*/
	ProximitySensorListener(ChatViewHolder clickListener) {
		this.clickListener = clickListener;
		if (clickListener.sensorManager == null) {
			clickListener.sensorManager = (SensorManager) clickListener.chatActivity.getSystemService(Context.SENSOR_SERVICE);
			clickListener.proximitySensor = clickListener.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			Logger.logError("---监听器打开---");
		} else {
			Logger.logError("---监听器已打开---");
		}
		if (clickListener.proximitySensor != null) {
			Logger.logError("---已创建服务---");
			Logger.logError(clickListener.proximitySensor.getVendor()
					+ clickListener.proximitySensor.getName() + "--最大值--"
					+ clickListener.proximitySensor.getMaximumRange());
			// A sensor with a range above 8 uses threshold 5, and a smaller one uses its own
			// maximum. For example, a range of 5 gives threshold 5, so a reading of 0 is near and
			// 5 is far.
			if (clickListener.proximitySensor.getMaximumRange() > 8) {
				Logger.logError(clickListener.proximitySensor.getMinDelay() + "");
				clickListener.proximityThreshold = 5.0f;
			} else {
				clickListener.proximityThreshold = clickListener.proximitySensor.getMaximumRange();
			}
		} else {
			Logger.logError("---无法找到距离传感器---");
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Logger.logError("监听精度变化--" + accuracy);
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		AudioManager audioManager = (AudioManager) clickListener.chatActivity
				.getSystemService(Context.AUDIO_SERVICE);
		try {
			if (null != event.values && event.values.length > 0) {
				// Near the ear, speakerphone goes off and audio is routed to the earpiece. The
				// volume keys control the call stream and the mode becomes in-call, so the clip
				// plays through the earpiece.
				if (event.values[0] < clickListener.proximityThreshold) {
					// 贴近手机
				
					audioManager.setSpeakerphoneOn(false);
					audioManager.setRouting(AudioManager.MODE_NORMAL,
							AudioManager.ROUTE_EARPIECE,
							AudioManager.ROUTE_ALL);
					clickListener.chatActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					// 设置成听筒模式
					Logger.logError("---听筒---");
				} else {
					// 设置成扬声器外放模式
					audioManager.setSpeakerphoneOn(true);
					Logger.logError("---扬声器---");
				}
			}
		} catch (Exception e) {
			// Failures from the audio calls are printed, and the reading is dropped.
			e.printStackTrace();
		}
	}
}
