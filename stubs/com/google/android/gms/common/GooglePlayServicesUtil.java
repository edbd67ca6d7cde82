// Stand-in for the Google Play services class com.google.android.gms.common.GooglePlayServicesUtil:
// the stand-ins are always present, so the services are reported available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil
{
	private GooglePlayServicesUtil()
	{
	}

	public static int isGooglePlayServicesAvailable(Context context)
	{
		return ConnectionResult.SUCCESS;
	}
}
