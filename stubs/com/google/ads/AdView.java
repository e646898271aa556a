package com.google.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AdMob's banner view (an ad service, not rebuilt): a blank view of the AdSize's size,
 * with its own layout params from the start. loadAd answers onFailedToReceiveAd with NETWORK_ERROR,
 * since there is no ad server here to send the request to.
 */
public class AdView extends View implements Ad
{
	private AdListener _listener;

	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		setLayoutParams(new ViewGroup.LayoutParams((int)(adSize._width * metrics.density), (int)(adSize._height * metrics.density)));
	}

	public void setAdListener(AdListener listener)
	{
		_listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		System.out.println("admob stand-in: no ad server");
		_listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}
}
