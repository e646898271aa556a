package com.galsavan.android.ad;

/** Stand-in for Galsavan's ad listener, which is not in the project. */
public interface AdListener
{
	void onReceiveAd();
	void onFailedToReceiveAd(boolean networkError);
}
