// Stand-in for the Google Play services class com.google.android.gms.common.ConnectionResult:
// only the SUCCESS code.
package com.google.android.gms.common;

public final class ConnectionResult
{
	public static final int SUCCESS = 0;

	private ConnectionResult()
	{
	}
}
