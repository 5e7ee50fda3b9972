/*
 * Static helpers used across the app's screens: they build dialogs (a user QR card and an
 * upload/send prompt), click listeners for dialing, texting, dismissing and password toggling,
 * image-loader options and avatar URLs, storage paths, text measuring and validation, and
 * login/session housekeeping. Several methods read or clear static state on MainApplication (the
 * loaded user, leftMenu, the activity list) and the "loginInfo" preferences, so saveUserInfo,
 * logout and exitApp must agree on the "userInfo" key. Process and task queries go through
 * ActivityManager, and the static passwordVisible flag is shared with PasswordToggleListener.
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.IM.ReceiveMessageService;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MainActivity;
import com.quamefen.android.activity.login.LoginActivity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.BaseInfoSyncService;
import com.quamefen.android.utils.zxing.encoding.QrCodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	/**
	 * 四舍五入浮点小数
	 * @param value
	 * @return
	 */
	public static float roundFloat(float value, int newscale) {
		// new BigDecimal(float) widens to double and keeps that exact binary value, so rounding
		// acts on what is stored: roundFloat(1.25f, 1) gives 1.3 under HALF_UP, and floatValue()
		// converts back to the nearest float.
		BigDecimal b = new BigDecimal(value);
		return b.setScale(newscale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5. Negative results are truncated toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}



    /**
     * Builds, shows and returns the card dialog, so callers receive an already visible dialog. It
     * calls getSid() on MainApplication.loadUserInfo() directly, so a user must be loaded first.
     */
    public static Dialog showQrCodeDialog(Context context,UserCard card,String imageTime){
        View contentView = View.inflate(context, R.layout.activity_setting_qrcode_dialog, null);
        ImageView headView = (ImageView) contentView.findViewById(R.id.qrcode_head);
        // For the user's own card the avatar time comes from loadSelfHead (the user's getApp()
        // value) and imageTime is not used.
        if(MainApplication.loadUserInfo().getSid().equals(card.getSid())){
            AppUtils.loadSelfHead(headView);
        }else{
            AppUtils.loadUserPhoto(card.getSid(), headView, imageTime);
        }
        ImageView image = (ImageView) contentView.findViewById(R.id.qrcode_image);
        try {
            Resources resources = context.getResources();
            Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
            // The QR holds buildQrContent's string at 500 by 500 pixels with the launcher icon
            // passed along; if encoding throws FileNotFoundException the dialog still opens
            // without a QR image.
            Bitmap bitmap = QrCodeEncoder.createQrCode(buildQrContent(card), 500, 500, icon);
            if(EmptyUtils.isNotNull(bitmap)){
                image.setImageBitmap(bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Dialog dialog=new Dialog(context, R.style.Rounddialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.show();
        // Any tap on the content view dismisses the dialog through DismissClickListener.
        contentView.setOnClickListener(new DismissClickListener(dialog));

        return dialog;

    }



	
	/**发送对话框
	 * @param context
	 * @param handTransmit 是否传阅
	 * @param sendtrueListener 发送的监听
	 * @param sendoffListener 发送取消的监听
	 * @param handTransmitListener 传阅的监听
	 * @return
	 */
	public static Dialog showUploadSendDialog(Context context, boolean handTransmit, View.OnClickListener sendtrueListener,
			View.OnClickListener sendoffListener, View.OnClickListener handTransmitListener) {
		Dialog dialog = new Dialog(context, R.style.Rounddialog);
		// Outside touches do not close the dialog and nothing here dismisses it, so the send and
		// cancel listeners supplied by the caller must do so.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.activity_documentlibrary_uploadsend);
		dialog.show();
		EditText et_documentlibrary_edt = ((EditText)dialog.findViewById(R.id.edt_documentlibrary_edt));
		// Caps the text at 64 units where each Chinese character counts two, so at most 32 Chinese
		// characters or 64 others; ignoreBlank true keeps special characters instead of stripping
		// them.
		et_documentlibrary_edt.setFilters(new InputFilter[]{createLengthFilter(64, true)});

		Button sendoff = (Button) dialog.findViewById(R.id.btn_documentlibrary_sendoff);
		Button sendtrue = (Button) dialog.findViewById(R.id.btn_documentlibrary_sendtrue);
		TextView textview = ((TextView)dialog.findViewById(R.id.textview_documentlibrary_share));
		// The share entry is shown and wired only when handTransmit is true; otherwise it is GONE
		// and handTransmitListener is never attached.
		if(handTransmit){
			textview.setVisibility(View.VISIBLE);
			textview.setOnClickListener(handTransmitListener);
		} else {
			textview.setVisibility(View.GONE);
		}
		sendoff.setOnClickListener(sendoffListener);
		sendtrue.setOnClickListener(sendtrueListener);
		return dialog;
	}
	
	/**
	 * The LengthInputFilter counts the existing text before the cursor plus the insertion, two
	 * units per Chinese character, and cuts the insertion at the first character that would pass
	 * maxLength; with ignoreBlank false it also strips everything but letters, digits and Chinese.
	 */
	public static InputFilter createLengthFilter(int maxLength, boolean ignoreBlank){
		return new LengthInputFilter(maxLength, ignoreBlank);
	}
	
	
	/**拨打电话
	 * @param activity
	 * @param useParentActivity 是否由父Activity执行切换动画
	 * @return
	 */
	public static View.OnClickListener createDialListener(Activity activity, boolean useParentActivity, String phoneNumber){
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		return new DialClickListener(phoneNumber, activity, useParentActivity);
	}
	
	/**短信
	 * @param activity
	 * @param useParentActivity 是否由父Activity执行切换动画
	 * @param msg
	 * @return
	 */
	public static View.OnClickListener createSmsListener(Activity activity, boolean useParentActivity, String msg, String phoneNumber){
		// The text travels in the sms_body extra of an smsto: intent, so the user reviews and
		// sends it.
		return new SmsClickListener(phoneNumber, msg, activity, useParentActivity);
	}

	/**图片加载器设置
	 * @param fallback 默认图片
	 * @return
	 */
	public static DisplayImageOptions createImageOptions(int fallback){
		// The fallback resource is shown while loading, for an empty URI and on failure; images
		// are cached in memory and on disk and drawn with corners rounded by 20 pixels.
		return new DisplayImageOptions.Builder().showImageOnLoading(fallback).showImageForEmptyUri(fallback).showImageOnFail(fallback).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
	}

	/**生成sesion
	 * 请在登录成功后调用此方法， 此方法使用MainApplication的数据
	 * @return
	 */
	public static String getSessionKey() {
		// Depends on MainApplication.loadUserInfo() already holding the logged-in user, so call it only after
		// login succeeds.
		return new StringBuilder().append(MainApplication.loadUserInfo().getSid()).append(DocumentDetail.getSerialversionuid()).toString();
	}

	/**
	 * Normalises folderPath to end in a separator, so "img" becomes "img/" and the result is base
	 * + "/img/". The base is the "miux" folder under external storage when it is mounted,
	 * otherwise the app's internal cache dir, and the folder is created when missing.
	 */
	public static String getAppDirectory(Context context, String folderPath) {
		if(EmptyUtils.isNotBlank(folderPath) && folderPath.lastIndexOf(File.separator) != folderPath.length()-1){
			folderPath = folderPath + File.separator;
		}

		String sdcardState = Environment.getExternalStorageState();
		String sdcardPath = null;

		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			sdcardPath = AppUtils.getExternalFile(context, "miux").getPath();
		} else {
			sdcardPath = context.getCacheDir().getPath();
		}

		File myFilesDir = new File(sdcardPath + File.separator + folderPath);
		if (!myFilesDir.isDirectory()) {
			// deleteOnExit only schedules removal for when the VM exits; mkdirs below runs only
			// when nothing exists at the path yet.
			myFilesDir.deleteOnExit();
		}
		if (!myFilesDir.exists()) {
			myFilesDir.mkdirs();
		}
		return sdcardPath + File.separator + folderPath;
	}

	/**超出限长的用...替换
	 * @param textView
	 * @param maxWidth
	 * @param text
	 * @return
	 */
	public static String ellipsizeText(TextView textView, int maxWidth,
			String text) {
		// The paint copies the view's text size and typeface, so the measured width matches how
		// the view would draw the text.
		TextPaint paint = new TextPaint();
		paint.setTextSize(textView.getTextSize());
		paint.setTypeface(textView.getTypeface());
		int textWidth = Float.valueOf(paint.measureText(text)).intValue();
		// Once the view has been laid out, its measured width replaces the maxWidth argument.
		if(textView.getMeasuredWidth()!=0)
			maxWidth = textView.getMeasuredWidth();
		if(maxWidth>0 && maxWidth < textWidth){
			// Cuts by average character width: 20 characters measuring 200px with 100px available
			// give average 10, keeping 100/10 - 3 = 7 characters plus "..." to fill about 10
			// slots. Empty text never gets here because its width is 0.
			int average = Math.max(1, textWidth/text.length());
			text = text.substring(0, Math.max(0, (maxWidth/average)-3));
			text+="...";
		}
		// A blank result comes back as an empty string.
		if(EmptyUtils.isBlank(text)){
			text = "";
		}
		return text;
	}

	/**
	 * 生成二维码内容
	 * @return
	 */
	private static String buildQrContent(UserCard card){
		// Seven card fields are joined by commas in a fixed order: sid, account, cname,
		// jobPosition, orgCname, personalMail, telephone. A null field is appended as "null", and
		// a comma inside a field shifts the positions a reader splits on.
		StringBuilder content = new StringBuilder();
		content.append(card.getSid()).append(',').append(card.getAccount()).append(',').append(card.getCname()).append(',').append(card.getJobPosition()).append(',')
				.append(card.getOrgCname()).append(',').append(card.getPersonalMail()).append(',').append(card.getTelephone());
		// The joined string passes through StringCodec.compressToBase64 before it becomes the QR
		// payload.
		String encrytedContent = StringCodec.compressToBase64(content.toString());
		return encrytedContent;
	}
	
	/**退出
	 * @param context
	 */
	public static void logout(Activity context){
		//清除用户的信息
		SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// Removes only "userInfo"; the "userName" entry written by saveUserInfo stays. commit()
		// writes synchronously before the screens are torn down.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("userInfo");
		editor.commit();
		MainApplication.userInfo = null;
		MainApplication.leftMenu = null;
		//关闭其他Activity
		List<Activity> activitys = MainApplication.getInstance().getActivities();
		// Walks the list from the end, finishing every activity except the caller, which is
		// finished only after LoginActivity has been started.
		for(int i = activitys.size()-1;i>=0;i--){
			Activity temp = activitys.get(i);
			if(!context.equals(temp)){
				temp.finish();
			}
		}
		Intent i = new Intent(context,LoginActivity.class);
		context.startActivity(i);
		context.finish();
	}
	
	/**播放声音
	 * @param context
	 * @param resourceId
	 */
	public static void playSound(Context context, int resourceId){
		// A new pool is made on each call, allowing up to 10 streams on the system stream. load()
		// works asynchronously, so playback waits for SoundLoadListener, which holds the id load()
		// returned.
		SoundPool pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		int soundID = pool.load(context, resourceId, 0);
		pool.setOnLoadCompleteListener(new SoundLoadListener(soundID));
	}
	
	/**
	 * One static flag for the whole app: every binding and every PasswordToggleListener read and
	 * write it, so binding a second password field resets the state the first one uses.
	 */
	static boolean passwordVisible;
	/**给密码按钮绑定方法（显示/隐藏密码）
	 * @param context
	 * @param editText
	 * @param toggleView
	 * @param visible 是否可显示密码
	 */
	public static void bindPasswordToggle(final Context context, final EditText editText, final View toggleView, final boolean visible) {
		// True shows plain text and marks the toggle selected; false masks the text and clears the
		// selection. Later clicks are handled by PasswordToggleListener.
		passwordVisible = visible;
		if (passwordVisible) {
			passwordVisible = true;
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			toggleView.setSelected(true);
		} else {
			passwordVisible = false;
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			toggleView.setSelected(false);
		}
		
		toggleView.setOnClickListener(new PasswordToggleListener(editText, toggleView));
	}

	/**缓存用户信息
	 * @param context
	 * @param userInfo
	 */
	public static void saveUserInfo(Context context, UserInfo userInfo)
	{
		//保存用户的信息
		SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The account goes under "userName" and the whole user as JSON under "userInfo"; logout
		// and exitApp remove only "userInfo".
		editor.putString("userName", userInfo.getAccount());
		editor.putString("userInfo", JsonUtils.toJson(userInfo));
		editor.commit();
	}
	/**加载当前用户头像
	 * @param imageView
	 */
	public static void loadSelfHead(ImageView imageView){
		// Does nothing when no user is loaded; otherwise the user's getApp() value serves as the
		// time parameter of the photo URL.
		if (MainApplication.loadUserInfo() != null) {
			loadUserPhoto(MainApplication.loadUserInfo().getSid(), imageView, MainApplication.loadUserInfo().getApp());
		}
	}
	/**加载用户头像
	 * @param sid
	 * @param imageView
	 * @param time
	 */
	public static void loadUserPhoto(String sid, ImageView imageView, String time) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A blank time becomes the current milliseconds, which makes the URL differ on each call,
		// so a copy cached under an earlier URL is not reused.
		time = EmptyUtils.isBlank(time)?System.currentTimeMillis()+"":time;
		ImageLoader.getInstance().displayImage("http://www.appserver.example/resFile" + "/photo/" + sid + ".jpg?time=" + time, imageView,
				MainApplication.surfaceOptions());
	}
	
	/**加载群组头像
	 * @param sid
	 * @param imageView
	 * @param date
	 */
	public static void loadGroupPhoto(String sid, ImageView imageView, String date, String source) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		String time = EmptyUtils.isBlank(date) ? System.currentTimeMillis() + "" : date;
		String prefix = "";
		// Source "1" picks the organisation image, anything else the group image: sid 42 with
		// source "1" loads org42.jpg, with "2" group42.jpg.
		if(source.equals("1")){
			prefix = "org" + sid;
		}
		else{
			prefix = "group" + sid;
		}		
		ImageLoader.getInstance().displayImage("http://www.appserver.example/resFile" + "/photo/" + prefix + ".jpg?time=" + time, imageView,
				MainApplication.mainGroupOptions());
	}
	
	/**是否联网
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// Needs an active network that reports both isConnected() and the CONNECTED state;
				// no manager, no active network or any exception yields false.
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**是否合法手机号
	 * @param mobile
	 * @return
	 */
	public static boolean isValidPhone(String mobile){
		// Eleven digits starting with 1 and a second digit from 2 to 9: "13812345678" matches,
		// while "10812345678" and "1381234567" do not.
		String pattern = "^[1][2-9][0-9]{9}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}
	
	/**是否字符长度在范围内
	 * @param text
	 * @param minLength
	 * @param maxLength
	 * @return
	 */
	public static boolean isLengthInRange(String text, int minLength, int maxLength){
		if(EmptyUtils.isBlank(text)){
			text = "";
		}

		// Counts characters in the basic CJK range; each counts two units and every other
		// character one.
		Pattern r = Pattern.compile("[\\u4e00-\\u9fa5]",Pattern.CASE_INSENSITIVE);
		Matcher m = r.matcher(text);
		int chineseLength = 0;
		while(m.find()){
			chineseLength++;
		}
		chineseLength *= 2;
		// total = 2c + (length - c): for "ab中", c = 1 and total = 2 + 2 = 4, so a range of 1 to 3
		// rejects it. Blank text is treated as empty and totals 0.
		int total = chineseLength + (text.length()-chineseLength/2);
		return minLength<=total && total<=maxLength;
	}

	/**图片加载器设置
	 * @param fallback 默认图片
	 * @return
	 */
	public static DisplayImageOptions createCircleImageOptions(int fallback){
		// Same fallback and caching settings as createImageOptions, but SimpleBitmapDisplayer
		// draws the bitmap unchanged, without rounded corners.
		return new DisplayImageOptions.Builder().showImageOnLoading(fallback).showImageForEmptyUri(fallback).showImageOnFail(fallback).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}
	
	/**获取外部存储根目录下的文件
	 * @param context
	 * @param path
	 * @return
	 */
	public static File getExternalFile(Context context, String path){
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();

		// Only builds the path under the external storage root; nothing is checked or created.
		File file = new File(sdcardPath + File.separator + path);
		return file;
	}

	/**获取应用程序缓存目录
	 * @param context
	 * @return
	 */
	public static String getAppCachePath(Context context) {

		String sdcardState = Environment.getExternalStorageState();
		String sdcardPath = null;

		// Same base choice as getAppDirectory, the "miux" folder on mounted external storage or
		// else the internal cache dir, returned without a trailing separator.
		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			sdcardPath = getExternalFile(context, "miux").getPath();
		} else {
			sdcardPath = context.getCacheDir().getPath();
		}

		File myFilesDir = new File(sdcardPath);
		if (!myFilesDir.isDirectory()) {
			myFilesDir.deleteOnExit();
		}
		if (!myFilesDir.exists()) {
			myFilesDir.mkdirs();
		}

		return sdcardPath;
	}

	/**大图
	 * @param sid
	 * @param imageView
	 * @param time
	 */
	public static void loadBigPhoto(String sid, ImageView imageView, String time) {
		time = EmptyUtils.isBlank(time)?System.currentTimeMillis()+"":time;
		StringBuilder url = new StringBuilder();
		// Loads the "_big.jpg" variant of the user's photo with iconOptions; a blank time becomes
		// the current milliseconds, as in loadUserPhoto.
		url.append("http://www.appserver.example/resFile")
				.append("/photo/").append(sid).append("_big.jpg")
				.append("?time=").append(time);
		ImageLoader.getInstance().displayImage(url.toString(), imageView,
				MainApplication.iconOptions());
	}

	/**验证密码长度
	 * @param password
	 * @return
	 */
	public static boolean isValidPassword(String password) {
		// Accepts 6 to 16 characters of any kind; because . does not match line terminators, a
		// newline makes it fail.
		String pattern = "^.{6,16}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(password);
		return m.matches();
	}

	/**获取屏幕宽度 单位px
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context){
		//获取屏幕信息类
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();   
		return dm.widthPixels;
	}

	/**
	 * 显示Toast
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context,String msg){
		if(!EmptyUtils.isBlank(msg))
			Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
	}

	/**去除特殊字符，只剩下英文，中文和数字
	 * @param word
	 * @return
	 */
	public static String stripSpecialChars(String word)
	{
		// Deletes every character outside ASCII letters, digits and the basic CJK range, spaces
		// included: "a-b 中!" becomes "ab中".
		return Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]").matcher(word).replaceAll("").trim();
	}

	/**大图，加载后设置图片
	 * @param sid
	 * @param imageView
	 * @param time
	 */
	public static void loadBigPhotoWithListener(String sid, ImageView imageView, String time) {
		time = EmptyUtils.isBlank(time) ? System.currentTimeMillis() + "" : time;
		// loadImage does not bind the view; ImageLoadListener sets the bitmap only on success, and
		// no display options or fallback image apply.
		ImageLoader.getInstance().loadImage("http://www.appserver.example/resFile/photo/" + sid + "_big.jpg?time=" + time, new ImageLoadListener(imageView));
	}

	/**获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context){
		//获取屏幕信息类
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**缩放图名称id_thumbnail.suffix
	 * @param sid
	 * @return
	 */
	public static String thumbnailName(String sid){
		// Inserts "_thumbnail" before the last dot: "a.b.jpg" becomes "a.b_thumbnail.jpg". A name
		// without a dot comes back unchanged and a blank one as empty.
		if(EmptyUtils.isBlank(sid)){
			sid = "";
		}else{
			int i = sid.lastIndexOf(".");
			if(i>=0){
				sid = sid.substring(0, i)+"_thumbnail"+sid.substring(i);
			}
		}
		return sid;
	}

	/**判断service是否在运行
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isServiceRunning(Context context, String className){
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares exact class names against up to 3000 running services; the first match ends the
		// scan.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(3000);
		if(serviceList.size()>0){
			for(int i=0;i<serviceList.size();i++){
				if(serviceList.get(i).service.getClassName().equals(className)){
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}

	/**判断app是否在后台运行
	 * @param context
	 * @return
	 */
	public static boolean isAppInBackground(Context context){
		//栈顶任务是否属于本应用
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(2);
		boolean value = false;
		// If the top task's top activity belongs to this package, the app counts as in front; an
		// empty task list leaves this false.
		if(!taskList.isEmpty()){
			ComponentName componentName = taskList.get(0).topActivity;
			value = componentName.getPackageName().equals(context.getPackageName());
		}

		//首个进程是否为处于前台的本应用进程，取不到进程列表时按前台处理
		List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		// The first running process also counts as in front when it is this package at
		// IMPORTANCE_FOREGROUND; when no process list is obtained the app is treated as in front,
		// so the method returns false.
		if(EmptyUtils.isCollectionNotEmpty(processList)){
			ActivityManager.RunningAppProcessInfo runningAppProcessInfo = processList.get(0);
			boolean inForeground = runningAppProcessInfo.processName.equals(context.getPackageName()) && runningAppProcessInfo.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			value = value | inForeground;
		} else {
			value = true;
		}
		return !value;
	}

	/**获取app运行状态
	 * @param context
	 * @return 0:后台 1:前台 -1:未运行
	 */
	public static int getAppTaskState(Context context) {
		int runingState = -1;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Gives 1 when the top task's top activity is this package, 0 when any of up to 100 tasks
		// has a base activity from this package, and -1 otherwise, including an empty task list.
		List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
		if( !taskList.isEmpty()){
			ComponentName componentName = taskList.get(0).topActivity;
			if(componentName.getPackageName().equals(context.getPackageName())){
				runingState = 1;
			} else {
				for(ActivityManager.RunningTaskInfo runningInfo :taskList){
					String basePackageName = runningInfo.baseActivity.getPackageName();
					if(basePackageName.equals(context.getPackageName())){
						runingState = 0;
						break;
					}
				}
			}
		}
		return runingState;
	}

	/**启动基础信息同步服务
	 * @param context
	 */
	public static void startBaseInfoSync(Context context){
		// Sends the start intent only when no running service has BaseInfoSyncService's class
		// name.
		if(!AppUtils.isServiceRunning(context, BaseInfoSyncService.class.getName())){
			Intent service = new Intent(context, BaseInfoSyncService.class);
			context.startService(service);
		}
	}

	/**停止消息服务，退出的时候调用
	 * @param context
	 */
	public static void stopMessageService(Context context){
		if(AppUtils.isServiceRunning(context, ReceiveMessageService.class.getName())){
			// The message service is not stopped directly: a broadcast carrying messageStop = true
			// is sent, and only when the service is found running.
			Intent service = new Intent("com.quamefen.receiver.message.status");
			service.putExtra("messageStop",true);
			context.sendBroadcast(service);
		}
	}

	/**清空通知
	 * @param context
	 */
	public static void cancelNotification(Context context){
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification posted under RegexPatterns.NOTIFICATION_ID; any others
		// stay.
		notificationManager.cancel(RegexPatterns.NOTIFICATION_ID);
	}

	/**退出
	 * @param context
	 */
	public static void exitApp(Context context) {
		// Runs only while leftMenu is set and clears it at the end, so a second call does nothing.
		// Both branches read the loaded user's account and current organization, so that user must
		// still be loaded.
		if(MainApplication.leftMenu != null){
			List<Activity> activitys = MainApplication.getInstance().getActivities();
			if(EmptyUtils.isCollectionNotEmpty(activitys)){ //当程序运行时发送广播离线
				// The loop stops above index 0, keeping the first activity alive to send the
				// offline broadcast with the account and organization sid.
				for (int i = activitys.size() - 1; i > 0; i--)
				{
					Activity tempActivity = activitys.get(i);
					tempActivity.finish();
				}
				Intent intent = new Intent("com.quamefen.im.offline"); //程序直接离线
				intent.putExtra("account", MainApplication.loadUserInfo().getAccount());
				intent.putExtra("organizationSid", MainApplication.loadUserInfo().getCurrentOrganization().getSid());
				activitys.get(0).sendBroadcast(intent);
			} else {
				//程序后台离线
				Intent serviceIntent = new Intent(context, MainActivity.class);
                // With no tracked activities, MainActivity is started in a new task with session =
                // true and the same account and organization extras.
                serviceIntent.putExtra("session", true);
                serviceIntent.putExtra("account", MainApplication.loadUserInfo().getAccount());
                serviceIntent.putExtra("organizationSid", MainApplication.loadUserInfo().getCurrentOrganization().getSid());
				serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(serviceIntent);
			}

			SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Drops the cached "userInfo" preference in both branches, leaving "userName" in
			// place.
			editor.remove("userInfo");
			editor.commit();
			// Unlike logout, only leftMenu is cleared here, so MainApplication.loadUserInfo() can still return the
			// user.
			MainApplication.leftMenu = null;
		}
	}
}
