/*
 * Process-wide singleton over the private "systempars" SharedPreferences file, with one Editor
 * created up front and reused for every write. Each put commits synchronously before returning.
 * Reads fall back to false, true, 0 or "" when the key is absent, depending on the getter.
 */
package com.quamefen.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private static PrefsStore instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Context context;
	
	private PrefsStore(Context context)
	{
		this.context = context;
		
		prefs = this.context.getSharedPreferences("systempars", Context.MODE_PRIVATE);
		editor = prefs.edit ();
	}
	
	/**
	 * The instance is built from the first Context passed in. Every later argument is ignored, and
	 * that first context stays referenced by the singleton for the life of the process.
	 */
	public static PrefsStore getInstance(Context context)
	{
		if (instance == null)
			instance = new PrefsStore(context);
		
		return instance;
	}
	
	public void putInt(String name, int value)
	{
		// commit writes to disk on the calling thread and returns a success flag, which this
		// method discards.
		editor.putInt(name, value)
			.commit();
	}
	
	public void putString(String name, String value)
	{
		editor.putString(name, value)
			.commit();
	}
	
	public void putBoolean(String name, boolean value)
	{
		editor.putBoolean(name, value)
			.commit();
	}
	
	public boolean getBoolean(String name)
	{
		return prefs.getBoolean(name, false);
	}
	
	/**
	 * Lets callers treat an unset flag as on, e.g. a tip shown until it is dismissed once.
	 */
	public boolean getBooleanDefaultTrue(String name)
	{
		return prefs.getBoolean(name, true);
	}
	
	public int getInt(String name)
	{
		return prefs.getInt(name, 0);
	}
	
	public String getString(String name)
	{
		return prefs.getString(name, "");
	}
}
