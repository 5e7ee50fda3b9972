/*
 * Typed static accessors over the PrefsStore singleton, each getter and setter pair sharing one
 * fixed key, plus a generic string getter and setter that take the key from the caller. Every call
 * fetches the singleton, so all of them read and write the "systempars" file opened with the first
 * Context handed to PrefsStore. When a key is unset, the first-time, finish-mission and both
 * speaker-tip flags read as true, the other flags read as false, strings read as empty and the
 * push item reads as 0.
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.content.Context;

public class AppSettings {
	/**
	 * Reads true until setFirstTime stores false, so a fresh install or cleared app data counts as
	 * a first run.
	 */
	public static boolean isFirstTime(Context ctx) {
		return PrefsStore.getInstance(ctx).getBooleanDefaultTrue("FirstTime");
	}
	
	public static boolean isShowFinishMission(Context ctx) {
		return PrefsStore.getInstance(ctx).getBooleanDefaultTrue("isShowFinishMission");
	}
	
	public static String getFunctionSet(Context ctx) {
		return PrefsStore.getInstance(ctx).getString("functionSet");
	}
	
	/**
	 * Returns "" for an unset key; if the key holds a non-string value, SharedPreferences throws
	 * ClassCastException.
	 */
	public static String getStringValue(Context ctx, String name)
	{
		return PrefsStore.getInstance(ctx).getString(name);
	}
	
	/**
	 * Shares the "setss" key with setSsFlag and reads false until that setter stores true.
	 */
	public static boolean isSsFlag(Context ctx) {
		return PrefsStore.getInstance(ctx).getBoolean("setss");
	}
	
	public static boolean isYzFlag(Context ctx)
	{
		return PrefsStore.getInstance(ctx).getBoolean("setyz");
	}
	
	public static boolean  isPushInfo(Context ctx)
	{
		return PrefsStore.getInstance(ctx).getBoolean("pushinfo");
	}
	
	public static int getPushItem(Context ctx)
	{
		return PrefsStore.getInstance(ctx).getInt("pushitem");
	}
	
	public static boolean  isRealName(Context ctx)
	{
		return PrefsStore.getInstance(ctx).getBoolean("realname");
	}
	
	public static void setRecord(Activity ctx,boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("isrecord", value);
	}
	
	/**
	 * Whether the speaker tip of one-to-one voice chat is still to be shown; true until stored
	 * otherwise.
	 */
	public static boolean getSpeakerTips(Context ctx)
	{
		return PrefsStore.getInstance(ctx).getBooleanDefaultTrue("speakerTips");
	}
	
	/**
	 * The same for group voice chat.
	 */
	public static boolean getSpeakerTipsGroup(Context ctx)
	{
		return PrefsStore.getInstance(ctx).getBooleanDefaultTrue("speakerTipsGroup");
	}
	
	public static void setPushInfo(Activity ctx,boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("pushinfo", value);
	}
	
	public static void setRealName(Activity ctx,boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("realname",value);
	}
	
	public static void	setYzFlag(Activity ctx, boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("setyz", value);
	}
	
	public static void	setSsFlag(Activity ctx, boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("setss", value);
	}
	
	public static void setFirstTime(Context ctx,boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("FirstTime", value);
	}
		
	public static void setShowFinishMission(Context ctx,boolean value)
	{
		PrefsStore.getInstance(ctx).putBoolean("isShowFinishMission", value);
	}
	
	public static void setFunctionSet(Activity ctx,String value)
	{
		PrefsStore.getInstance(ctx).putString("functionSet", value);
	}
	
	public static void setPushItem(Activity ctx,int value)
	{
		PrefsStore.getInstance(ctx).putInt("pushitem", value);
	}
	
	public static void setUserName(Activity ctx,String value)
	{
		PrefsStore.getInstance(ctx).putString("UserName", value);
	}
	
	/**
	 * Writes synchronously through PrefsStore, so a getStringValue call with the same name right
	 * afterwards sees the value.
	 */
	public static void putString(Context ctx,String name, String value)
	{
		PrefsStore.getInstance(ctx).putString(name, value);
	}
}
