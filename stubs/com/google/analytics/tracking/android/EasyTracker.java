// Stand-in for the Google Analytics v2 class com.google.analytics.tracking.android.EasyTracker:
// local, no network; it only logs the activity starts and stops it is told about.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public final class EasyTracker
{
	private static final EasyTracker instance = new EasyTracker();

	private EasyTracker()
	{
	}

	public static EasyTracker getInstance()
	{
		return instance;
	}

	public void activityStart(Activity activity)
	{
		Log.d("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity)
	{
		Log.d("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
	}
}
