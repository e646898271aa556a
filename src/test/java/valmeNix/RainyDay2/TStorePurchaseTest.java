/*
 * Tests the T Store purchase path, built directly on a started Main and its purchase manager,
 * where the store's answers depend on markPaid. An unpaid product must fail and a paid one
 * succeed, for both purchase and authentication, and a successful authentication reports a
 * restore. The setup clears the log after marking the paid product, so only the test's own calls
 * are compared.
 */
package valmeNix.RainyDay2;

import static org.junit.Assert.assertEquals;

import com.feelingk.iap.IAPActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.NativeEngine;

@RunWith(RobolectricTestRunner.class)
public class TStorePurchaseTest
{
	TStorePurchase _tstore;

	@Before
	public void start()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		_tstore = new TStorePurchase(main, main._inAppPurchaseManager);
		IAPActivity.markPaid("tstore.paid");
		NativeEngine._calls.clear();
	}

	@Test
	public void purchase()
	{
		_tstore.Purchase("tstore.unpaid", "sid");
		_tstore.Purchase("tstore.paid", "sid");
		assertEquals(Arrays.asList("nativePurchaseCallbackFailure", "nativePurchaseCallbackSuccess"), NativeEngine._calls);
	}

	@Test
	public void auth()
	{
		_tstore.Auth("tstore.unpaid", "product");
		_tstore.Auth("tstore.paid", "product");
		assertEquals(Arrays.asList("nativePurchaseCallbackItemAuthFailure", "nativePurchaseCallbackRestore"), NativeEngine._calls);
	}
}
