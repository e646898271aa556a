package com.galsavan.android.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Galsavan's banner view (an ad service, not rebuilt): a blank banner sized by
 * SAdLayoutParams' rcAreaAd, the full screen width and a tenth of the longer side. The listener
 * is told at once that no ad came (networkError true): there is no ad server here.
 */
public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
		SAdLayoutParams params = new SAdLayoutParams(context.getResources().getDisplayMetrics());
		setLayoutParams(new ViewGroup.LayoutParams(params.rcAreaAd.width(), params.rcAreaAd.height()));
	}

	public void setAdListener(AdListener listener)
	{
		System.out.println("galsavan stand-in: no ad server");
		listener.onFailedToReceiveAd(true);
	}
}
