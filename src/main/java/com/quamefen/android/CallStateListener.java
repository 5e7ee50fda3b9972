/*
 * Watches call state changes and, when the line goes idle, removes the floating caller window that
 * MainApplication holds.
 */
package com.quamefen.android;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quamefen.android.utils.Logger;

public class CallStateListener extends PhoneStateListener {
	final PhoneReceiver receiver;
	public CallStateListener(PhoneReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Logger.logError("空闲状态");
			try {
				if(MainApplication.instance.windowManager!=null && MainApplication.instance.floatView!=null){
					// Both shared fields must be set before removal; any exception from it is
					// printed and ignored.
					MainApplication.instance.windowManager.removeViewImmediate(MainApplication.instance.floatView); 
					// Clearing windowManager matters because initFloatWindow only builds and adds
					// a window while this field is null.
					MainApplication.instance.windowManager = null;
					Logger.logError("关闭弹窗");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Logger.logError("响铃");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Logger.logError("接通");
			break;
		}
	}
}
