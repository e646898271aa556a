package com.feelingk.iap;

/** Stand-in for T Store's library setting (an app store with billing, not rebuilt). */
public class IAPLibSetting
{
	public String AppID;
	public IAPLib.OnClientListener ClientListener;
}
