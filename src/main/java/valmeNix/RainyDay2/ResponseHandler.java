/*
 * Delivers billing answers to whichever PurchaseObserver was registered last, kept in one static
 * field shared by every caller. Each method is synchronized on the class and copies the observer
 * into a local first, so the posted Runnable calls the observer that was current when the answer
 * came, even if it is unregistered before the Runnable runs. The callbacks run on the observer's
 * handler thread, not inline.
 */
package valmeNix.RainyDay2;

import android.content.Context;

/**
 * Hands the market's answers on to the one registered PurchaseObserver; an answer that comes while
 * none is registered is dropped. Each purchase state change is written to the PurchaseDatabase first.
 */
public class ResponseHandler
{
	private static PurchaseObserver _purchaseObserver;

	public static synchronized void register(PurchaseObserver observer)
	{
		// A new registration replaces the previous observer without any notice to it.
		_purchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer)
	{
		// Compared by identity, so an old observer unregistering late cannot clear a newer
		// registration.
		if(_purchaseObserver == observer)
			_purchaseObserver = null;
	}

	public static synchronized void checkBillingSupportedResponse(final boolean supported)
	{
		final PurchaseObserver observer = _purchaseObserver;
		if(observer != null)
		{
			observer.post(new Runnable()
			{
				public void run()
				{
					observer.onBillingSupported(supported);
				}
			});
		}
	}

	/**
	 * Overloads are picked by the request's static type: a RequestPurchase reaches
	 * onRequestPurchaseResponse, a RestoreTransactions the overload below.
	 */
	public static synchronized void responseCodeReceived(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode)
	{
		final PurchaseObserver observer = _purchaseObserver;
		if(observer != null)
		{
			observer.post(new Runnable()
			{
				public void run()
				{
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	public static synchronized void responseCodeReceived(final BillingService.RestoreTransactions request, final Consts.ResponseCode responseCode)
	{
		final PurchaseObserver observer = _purchaseObserver;
		if(observer != null)
		{
			observer.post(new Runnable()
			{
				public void run()
				{
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}

	public static synchronized void purchaseResponse(Context context, final Consts.PurchaseState purchaseState, final String productId,
			final long purchaseTime, final String developerPayload)
	{
		// The database is opened and closed for every record, so the row is written even when no
		// observer is registered to hear about it.
		PurchaseDatabase db = new PurchaseDatabase(context);
		db.insertOrder(productId, purchaseState, purchaseTime, developerPayload);
		db.close();

		final PurchaseObserver observer = _purchaseObserver;
		if(observer != null)
		{
			observer.post(new Runnable()
			{
				public void run()
				{
					// The quantity is always reported as 1.
					observer.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
				}
			});
		}
	}
}
