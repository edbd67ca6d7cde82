// Stand-in for the Amazon Mobile Ads class com.amazon.device.ads.AdLayout: local, no network. A
// plain View of the ad size that, on loadAd, reports to its listener on the main thread: a load,
// or a failure while no app key is registered (AdRegistration) or the device has no network
// connection (ConnectivityManager). After destroy it reports nothing.
package com.amazon.device.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View
{
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdSize adSize;
	private AdListener listener;
	private boolean destroyed;

	public AdLayout(Context context)
	{
		super(context);
	}

	public AdLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdLayout(Activity activity, AdSize adSize)
	{
		super(activity);
		this.adSize = adSize;
	}

	public void setListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdTargetingOptions options)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (destroyed || listener == null)
				{
					return;
				}
				NetworkInfo network = ((ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (AdRegistration.getAppKey() == null)
				{
					listener.onAdFailedToLoad(AdLayout.this, new AdError("No app key registered"));
				}
				else if (network == null || !network.isConnected())
				{
					listener.onAdFailedToLoad(AdLayout.this, new AdError("No network connection"));
				}
				else
				{
					listener.onAdLoaded(AdLayout.this, new AdProperties());
				}
			}
		});
	}

	public void destroy()
	{
		destroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (adSize == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(
			resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
			resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}
