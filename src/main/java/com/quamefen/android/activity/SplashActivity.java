/*
 * Runs the launch screen. It starts two services, shows a toast when there is no active network,
 * and sets the isMessageFirst preference if it is missing. Routing messages go to a SplashHandler
 * bound to a background HandlerThread's looper, so they are handled off the main thread. The
 * AppUpdater version check starts the first time onNetworkAvailable is called. checkAccount and
 * checkLoginAndNavigate are not called in this class.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.HandlerThread;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.db.service.CheckContactsService;
import com.quamefen.android.receiver.MessageClearService;
import com.quamefen.android.utils.AppUpdater;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

public class SplashActivity extends BaseActivity {

    SplashHandler handler;

    AppUpdater updateChecker = null;

    /**
     * Guards onNetworkAvailable so the update check starts at most once per activity instance.
     */
    private boolean initialized = false;

    private void initUpdateChecker() {
        updateChecker = new AppUpdater(this);
        updateChecker.checkVersion(new SplashCallback(this));
    }

    final void checkAccount() {
        RequestParams params = new RequestParams();
        // Sends the stored account name as tj_username; the reply goes to UserInfoCallback.
        params.put("tj_username", (MainApplication.loadUserInfo().getAccount()));
        HttpUtils.request(this, "checkAccount.action", null, params, new UserInfoCallback(this));
    }

    final void checkLoginAndNavigate() {
        // Replaces the inherited preferences field with the loginInfo store before reading from
        // it.
        preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        if (preferences.contains("userInfo")) {
            // A saved userInfo sends message 2 at once; without it, message 1 is sent after 2000
            // ms.
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onNetworkAvailable() {
        if (!initialized) {
            initUpdateChecker();
            initialized = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        HandlerThread handlerThread = new HandlerThread("myHandlerThread");
        // The thread is started first, because getLooper only has a looper to return once the
        // thread is running.
        handlerThread.start();

        handler = new SplashHandler(this, handlerThread.getLooper());

        startService(new Intent(this, CheckContactsService.class));

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; startup continues
        // either way.
        if (mNetworkInfo == null) {
            AppUtils.showToast(this, "网络连接失败，请设置网络");
        }

        startService(new Intent(this, MessageClearService.class));

        // Uses the inherited preferences field. The flag is written only when it is absent, so an
        // existing true or false is kept, and commit writes it synchronously.
        if (!preferences.contains("isMessageFirst")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isMessageFirst", true);
            editor.commit();
        }

    }

}
