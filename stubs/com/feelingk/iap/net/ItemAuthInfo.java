package com.feelingk.iap.net;

/** Stand-in for T Store's item authentication answer (an app store with billing, not rebuilt). */
public class ItemAuthInfo
{
	public int pCount;
	public String pToken;
	public String pExpireDate;

	public ItemAuthInfo(int count, String token, String expireDate)
	{
		pCount = count;
		pToken = token;
		pExpireDate = expireDate;
	}
}
