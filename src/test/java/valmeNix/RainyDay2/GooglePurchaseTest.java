/*
 * Tests the Google billing path of the purchase manager, where the market's answers depend on
 * which products markPaid has marked as paid. Each result is counted in the engine call log after
 * the main looper has run, and stored purchases are read back from the purchase database, which
 * the test opens read-only itself. Unpaid purchases and authentications must fail and store
 * nothing, a paid purchase must succeed once and be stored, a Main must restore paid items only on
 * its first start, and stop, start and release must gate the billing calls.
 */
package valmeNix.RainyDay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import engine.NativeEngine;

@RunWith(RobolectricTestRunner.class)
public class GooglePurchaseTest
{
	@Before
	public void clearEngine()
	{
		NativeEngine._calls.clear();
	}

	Main start()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Runs the startup work queued on the main looper, such as the restore, then clears the
		// log so the test sees only its own answers.
		shadowOf(Looper.getMainLooper()).idle();
		NativeEngine._calls.clear();
		return main;
	}

	int answers(String callback)
	{
		shadowOf(Looper.getMainLooper()).idle();
		// Idles first so callbacks posted through the handler are counted too.
		return Collections.frequency(NativeEngine._calls, callback);
	}

	boolean inDatabase(Context context, String productId)
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(PurchaseDatabase.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Matches the enum name that insertOrder stores in the state column.
		Cursor rows = db.rawQuery("SELECT * FROM history WHERE productId = ? AND state = 'PURCHASED'", new String[] { productId });
		boolean found = rows.moveToFirst();
		db.close();
		return found;
	}

	@Test
	public void buyUnpaid()
	{
		Main main = start();
		main._inAppPurchaseManager.BuyProduct("unpaid.item", "", "");
		assertEquals(1, answers("nativePurchaseCallbackFailure"));
		main._inAppPurchaseManager.AuthProduct("unpaid.item", "", "");
		assertEquals(2, answers("nativePurchaseCallbackFailure"));
		// The two failures must be the only engine calls made.
		assertEquals(2, NativeEngine._calls.size());
		assertFalse(inDatabase(main, "unpaid.item"));
	}

	@Test
	public void buyPaid()
	{
		Main main = start();
		MarketBillingService.markPaid("paid.item");
		main._inAppPurchaseManager.BuyProduct("paid.item", "", "");
		assertEquals(1, answers("nativePurchaseCallbackSuccess"));
		assertEquals(1, NativeEngine._calls.size());
		assertTrue(inDatabase(main, "paid.item"));
	}

	@Test
	public void restore()
	{
		MarketBillingService.markPaid("restored.item");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// At least one success, since the restore reports every product marked paid, not only this
		// one.
		assertTrue(answers("nativePurchaseCallbackSuccess") >= 1);
		assertTrue(inDatabase(main, "restored.item"));
		// The db_initialized preference must be set after the first restore, and the second Main
		// built below must then restore nothing.
		assertTrue(main.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));

		NativeEngine._calls.clear();
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(0, answers("nativePurchaseCallbackSuccess"));
	}

	@Test
	public void stopAndRelease()
	{
		Main main = start();
		main._inAppPurchaseManager.Stop();
		main._inAppPurchaseManager.BuyProduct("stopped.item", "", "");
		// While stopped, the purchase request must produce no answer at all.
		assertEquals(0, answers("nativePurchaseCallbackFailure"));
		main._inAppPurchaseManager.Start();
		main._inAppPurchaseManager.BuyProduct("stopped.item", "", "");
		assertEquals(1, answers("nativePurchaseCallbackFailure"));

		GooglePurchase google = ReflectionHelpers.getField(main._inAppPurchaseManager, "_google");
		PurchaseDatabase database = ReflectionHelpers.getField(google, "_purchaseDatabase");
		BillingService billing = ReflectionHelpers.getField(google, "_billingService");
		main._inAppPurchaseManager.release();
		assertFalse(database._db.isOpen());
		// requestPurchase returns false only when its service field is null, so release must have
		// cleared it.
		assertFalse(billing.requestPurchase("stopped.item", null));
	}
}
