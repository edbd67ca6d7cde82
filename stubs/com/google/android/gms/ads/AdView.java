// Stand-in for the Google Play services class com.google.android.gms.ads.AdView: local, no
// network. A plain View of the ad size that, on loadAd, reports to its listener on the main
// thread: a load, or, while the device has no network connection (ConnectivityManager), a failure
// with AdRequest.ERROR_CODE_NETWORK_ERROR as the real one does; a() is the obfuscated destroy the project
// calls, after which it reports nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private boolean destroyed;

	public AdView(Context context)
	{
		super(context);
	}

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId()
	{
		return adUnitId;
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		if (adUnitId == null || adSize == null)
		{
			throw new IllegalStateException("The ad size and ad unit id must be set before loadAd");
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (destroyed || adListener == null)
				{
					return;
				}
				NetworkInfo network = ((ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (network == null || !network.isConnected())
				{
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
				else
				{
					// Any connected network counts as a successful load here. The SDK can still
					// fail at this point, for example when it has no ad to fill.
					adListener.onAdLoaded();
				}
			}
		});
	}

	/** Destroys the view: pending and later loads report nothing. */
	public void a()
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
