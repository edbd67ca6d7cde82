// Stand-in for the Amazon GameCircle handle returned by AchievementsClient.getAchievements():
// it holds the response and hands it to the callback set on it, on the main thread.
package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

public class AGResponseHandle<T extends RequestResponse>
{
	private final T response;

	public AGResponseHandle(T response)
	{
		this.response = response;
	}

	public void setCallback(final AGResponseCallback<T> callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onComplete(response);
			}
		});
	}
}
