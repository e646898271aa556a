package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/** Stand-in for T Store's in-app purchase library (an app store with billing, not rebuilt): its client callbacks. */
public class IAPLib
{
	public interface OnClientListener
	{
		void onDlgError();
		void onDlgPurchaseCancel();
		void onItemAuthInfo(ItemAuthInfo authInfo);
		void onItemPurchaseComplete();
		Boolean onItemQueryComplete();
		void onItemUseQuery(ItemUse itemUseInfo);
		void onWholeQuery(ItemAuth[] itemAuths);
		void onError(int errorCode, int subCode);
		void onJuminNumberDlgCancel();
	}
}
