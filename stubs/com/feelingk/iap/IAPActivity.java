package com.feelingk.iap;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import com.feelingk.iap.net.ItemAuthInfo;

/**
 * Stand-in for T Store's purchase activity (an app store with billing, not rebuilt). It answers unpaid:
 * the purchase dialog reports the purchase cancelled, and the authentication of an item that was not
 * bought reports the item-authentication error. Only a test's own call to markPaid makes a product paid.
 */
public class IAPActivity extends Activity
{
	public static final int ITEM_AUTH_ERROR = 2007;

	private static final Set<String> _paid = new HashSet<String>();
	private IAPLibSetting _setting;

	public static void markPaid(String productID)
	{
		_paid.add(productID);
	}

	public void IAPLibInit(IAPLibSetting setting)
	{
		_setting = setting;
	}

	public void showPurchaseDialog(String productID, String tid)
	{
		System.out.println("tstore stand-in: purchase " + productID + " " + tid);
		if(_paid.contains(productID))
			_setting.ClientListener.onItemPurchaseComplete();
		else
			_setting.ClientListener.onDlgPurchaseCancel();
	}

	public void requestItemAuth(String productID)
	{
		System.out.println("tstore stand-in: auth " + productID);
		if(_paid.contains(productID))
			_setting.ClientListener.onItemAuthInfo(new ItemAuthInfo(1, "token-" + productID, "none"));
		else
			_setting.ClientListener.onError(ITEM_AUTH_ERROR, 0);
	}
}
