package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service (billing, not rebuilt). It answers unpaid:
 * billing is supported, a purchase comes back cancelled by the user and a restore brings nothing back.
 * Only a test's own call to markPaid makes a product paid; then it is bought and restored.
 */
public class MarketBillingService
{
	private static final Map<String, Long> _paid = new HashMap<String, Long>();

	public static void markPaid(String productId)
	{
		_paid.put(productId, System.currentTimeMillis());
	}

	public boolean isBillingSupported()
	{
		return true;
	}

	public boolean purchase(String productId)
	{
		System.out.println("market stand-in: purchase " + productId + (_paid.containsKey(productId) ? " paid" : " cancelled"));
		return _paid.containsKey(productId);
	}

	/** the paid products with their purchase times */
	public Map<String, Long> restoreTransactions()
	{
		return new HashMap<String, Long>(_paid);
	}
}
