package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start-up call. There is no map engine to start, so it does
 * nothing.
 */
public class SDKInitializer
{
	public static void initialize(Context context)
	{
	}
}
