// Stand-in for the Google Play services class com.google.android.gms.ads.AdRequest: a request
// holding the test device ids given to its Builder (a(String) is the obfuscated name the project
// calls). Nothing is sent anywhere.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest
{
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	final List<String> testDevices;

	private AdRequest(List<String> testDevices)
	{
		this.testDevices = testDevices;
	}

	public static final class Builder
	{
		private final List<String> testDevices = new ArrayList<String>();

		public Builder()
		{
		}

		/** Adds a test device id. */
		public Builder a(String deviceId)
		{
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
