/*
 * Listens for connectivity broadcasts on behalf of a BaseActivity and forwards them to its
 * onNetworkAvailable or onNetworkUnavailable hooks.
 */
package com.quamefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quamefen.android.utils.AppUtils;

/**
 * 创建NetworkChangeReceiver，用于监听网络状态的改变
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	public NetworkChangeReceiver(BaseActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		// Any active network counts as available. With no active network, a toast is shown before
		// the activity is told.
		if (networkInfo != null){
			activity.onNetworkAvailable();
		} else {
			AppUtils.showToast(context, "网络连接失败，请设置网络");
			activity.onNetworkUnavailable();
		}
	}
}
