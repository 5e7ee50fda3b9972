/*
 * Base lifecycle for the app's activities. Each activity is added to MainApplication on create and
 * removed on destroy, and it loads the default SharedPreferences. It reports resume and pause to
 * TCAgent. It listens for connectivity changes only between onResume and onPause, and
 * NetworkChangeReceiver calls the onNetworkAvailable and onNetworkUnavailable hooks that
 * subclasses override.
 */
package com.quamefen.android.activity;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.loopj.android.http.RequestHandle;
import com.quamefen.android.MainApplication;
import com.tendcloud.tenddata.TCAgent;

/**
 * 基础Activity。所有的Activity都应该继承此类。
 * 
 */
public class BaseActivity extends FragmentActivity {

	public SharedPreferences preferences;

	private NetworkChangeReceiver networkReceiver;

	/**
	 * Empty hook for the event type RequestHandle; subclasses override it to react to those events.
	 */
	public void onEvent(RequestHandle event) {

	}

	/** 注册网络状态变化的广播通知 */
	public void registerNetworkReceiver() {
		// The null guard turns a repeated registration into a no-op, so at most one receiver is
		// registered per activity.
		if (networkReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkChangeReceiver(this);
			registerReceiver(networkReceiver, intentFilter);
		}
	}

	/** 取消注册网络状态变化的广播通知 */
	public void unregisterNetworkReceiver() {
		// Unregistering runs in both onPause and onDestroy. Clearing the field makes the second
		// call skip unregisterReceiver, which throws for a receiver that is not registered.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	/** 获得APP的上下文 */
	public MainApplication getMainApplication() {
		return (MainApplication) getApplication();
	}

	/** 用于在接收到网络状态变化的广播之后作出相关处理 */
	public void onNetworkUnavailable() {
	}

	/** 同上 */
	public void onNetworkAvailable() {
	}

	/** Override start **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMainApplication().addActivity(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);// 获取默认的Preference设置
	}

	@Override
	protected void onDestroy() {
		unregisterNetworkReceiver();
		getMainApplication().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterNetworkReceiver();
		TCAgent.onPause(this);// 进入离开界面的相关方法
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerNetworkReceiver();
		TCAgent.onResume(this);
	}
}
