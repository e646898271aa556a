package valmeNix.RainyDay2;

import android.app.Activity;
import android.os.Handler;

/**
 * Hears the market's answers from ResponseHandler and hands them to the callbacks through the
 * Handler, on the UI thread.
 */
public abstract class PurchaseObserver
{
	/**
	 * Callbacks run on the thread whose looper this Handler uses.
	 */
	private final Handler _handler;

	public PurchaseObserver(Activity activity, Handler handler)
	{
		_handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	/**
	 * The callback is queued and never runs inside the ResponseHandler call that posts it, even
	 * when that call is on the handler's own thread.
	 */
	void post(Runnable callback)
	{
		_handler.post(callback);
	}
}
