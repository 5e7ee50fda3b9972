/*
 * Drives the in-app update flow for one Activity. checkVersion sends the installed version code to
 * the server, and CheckVersionCallback fills latestVersion and updateContent, which
 * showUpdateDialog or showForceUpdateDialog then display. Choosing to update calls
 * showDownloadDialog, which needs tipDialog already shown. It builds progressDialog before
 * downloadApk shows it and starts a DownloadThread. That thread writes the package to external
 * storage and updates progress fields that ProgressHandler reads on the handler's thread. When
 * every byte has arrived, installApk checks that the archive has this app's package name and
 * signatures before passing it to the system installer.
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
	public AppUpdater updater = null;
	ProgressHandler handler = null;
	/**
	 * Replaced by the server's versionName after a successful check; the initial value appears
	 * only if a dialog opens before that.
	 */
	String latestVersion = "1.1.0";
	private String versionName = "0.8.0"; // 版本名
	String apkName = "miux.apk";
	/**
	 * Replaced by DownloadThread before each progress message is sent to handler.
	 */
	Message message = null;
	long progress = 0; // 进度百分比
	/**
	 * Written by DownloadThread and compared with totalBytes in ProgressHandler to detect the end
	 * of the download.
	 */
	int downloadedBytes = 0; // 已下载字节
	long totalBytes = 0; // 总共字节
	/**
	 * Set once the install has started, so later progress messages do not install again.
	 */
	boolean finished = false; // 下载完毕
	/**
	 * Checked by DownloadThread between chunks; when set, the copy loop stops.
	 */
	boolean cancelled = false; // 是否已经取消

	public int downloadState = -1; // 选择立即更新后为1
	Dialog tipDialog = null;
	Dialog progressDialog = null;
	ProgressBar progressBar = null;
	/**
	 * Filled from the server's versionContent and shown under the version line in both update
	 * dialogs.
	 */
	String updateContent = "";
	Activity activity;

	public AppUpdater(Activity activity) {
		// The handler is built on the thread that builds the updater, so its messages run there;
		// that thread needs a Looper, normally the main one, because the handler touches dialogs.
		handler = new ProgressHandler(this);
		this.activity = activity;
	}

	/**
	 * Reads versionCode from the installed package and, as a side effect, refreshes versionName;
	 * if the lookup throws, 1 is returned.
	 */
	private int getVersionCode() {
		int versionCode = 1;
		try {
			// 获取软件版本号
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 下载更新对话框
	 */
	final void showDownloadDialog() {
		// Requires tipDialog from showUpdateDialog or showForceUpdateDialog; it is closed before
		// the progress dialog takes its place.
		tipDialog.cancel();
		progressDialog = new Dialog(activity, R.style.Rounddialog);
		progressDialog.setContentView(R.layout.down_load_dialog);
		progressDialog.setCanceledOnTouchOutside(false);
		// The user cannot close the progress dialog; ProgressHandler closes it after the install
		// starts or on failure.
		progressDialog.setCancelable(false);

		TextView mTitle = (TextView) progressDialog.findViewById(R.id.base_dialog_title);
		progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress);
		Button mCancel = (Button) progressDialog.findViewById(R.id.dialog_cancel);
		Button mSure = (Button) progressDialog.findViewById(R.id.dialog_sure);
		mTitle.setText("正在下载");
		// Both buttons are hidden, so this dialog offers no way to stop the download.
		mCancel.setVisibility(View.GONE);
		mSure.setVisibility(View.GONE);

		// 下载文件
		String downloadUrl = "http://www.app-update.example/" + apkName;
		// The same apkName names the local file that DownloadThread writes and installApk reads.
		downloadApk(downloadUrl);
	}

	/**
	 * 显示当前是最新版本
	 */
	public void showLatestVersion() {
		StringBuffer sb = new StringBuffer();
		sb.append("当前已是最新版本");
		DialogHelper.showTipDialog(activity, sb.toString(), "");
	}

	/**
	 * 显示更新对话框
	 */
	public void showUpdateDialog(final UpdateCancelCallback cancelCallback) {
		StringBuffer sb = new StringBuffer();
		sb.append("最新版本：").append(latestVersion);
		sb.append("\n更新内容：").append(updateContent);
		// The cancel side runs UpdateConfirmListener, which only closes the dialog and reports
		// onCancel; the confirm side runs LaterUpdateListener, which starts the download.
		tipDialog = DialogHelper.showTwoButtonDialog(activity, "已检测到最新版本", sb.toString(), "暂不更新", "马上更新",
				new UpdateConfirmListener(this, cancelCallback), new LaterUpdateListener(this));
	}

	/**
	 * 比较版本号
	 */
	public void checkVersion(UpdateCheckCallback callback) {
		RequestParams params = new RequestParams();
		// Sends the numeric versionCode, not the name; CheckVersionCallback handles the reply.
		params.put("version", getVersionCode());
		params.put("phone", "android");
		HttpUtils.request(activity, "checkPhoneVersion", "", params, new CheckVersionCallback(this, callback));
	}

	/**
	 * 下载APK
	 */
	public void downloadApk(String url) {
		// progressDialog must already exist, which showDownloadDialog ensures; the thread then
		// downloads off this thread and reports through handler.
		progressDialog.show();
		new DownloadThread(this, url).start();
	}

	/**
	 * 显示需要强制更新的对话框
	 */
	public void showForceUpdateDialog() {
		StringBuffer sb = new StringBuffer();
		sb.append("最新版本：").append(latestVersion);
		sb.append("\n更新内容：").append(updateContent);
		// Empty cancel text hides the cancel button, leaving a single update button.
		tipDialog = DialogHelper.showTwoButtonDialog(activity, "软件更新", sb.toString(), "", "更新", null,
				new ForceUpdateListener(this));
		// Not cancelable, so Back cannot close it and the only way on is the download.
		tipDialog.setCancelable(false);
	}

	public void installApk() {
		File apkfile = new File(Environment.getExternalStorageDirectory(), apkName);
		if (!isSignedAsInstalledApp(apkfile)) {
			// A package that fails the check is deleted instead of being offered for install.
			apkfile.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * 校验安装包与当前应用的包名和签名一致
	 */
	private boolean isSignedAsInstalledApp(File apkfile) {
		try {
			PackageManager pm = activity.getPackageManager();
			// Reads the downloaded archive's package name and signatures without installing it.
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A missing archive, missing signatures or a different package name each reject the
			// file.
			if (archiveInfo == null || archiveInfo.signatures == null
					|| !activity.getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			// Signatures are compared as sets, so order and repeats are ignored; archive {A}
			// against installed {A} passes, {A} against {A, B} fails.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the check counts as a mismatch.
			return false;
		}
	}
}
