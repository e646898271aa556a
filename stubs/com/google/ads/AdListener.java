package com.google.ads;

/** Stand-in for AdMob's ad listener, which is not in the project. */
public interface AdListener
{
	void onDismissScreen(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
	void onLeaveApplication(Ad ad);
	void onPresentScreen(Ad ad);
	void onReceiveAd(Ad ad);
}
