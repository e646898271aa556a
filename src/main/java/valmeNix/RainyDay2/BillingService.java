/*
 * Drives the market billing service and turns each of its synchronous answers into ResponseHandler
 * callbacks. setContext must run first, because it creates the service; until then, or after
 * unbind clears it, every request returns false and reports nothing. A successful purchase reports
 * RESULT_OK and then a PURCHASED state change stamped with the current time, while a refused one
 * reports only RESULT_USER_CANCELED. The stored context is handed to ResponseHandler so it can
 * open the purchase database.
 */
package valmeNix.RainyDay2;

import android.content.Context;

import java.util.Map;

import com.android.vending.billing.MarketBillingService;

/**
 * The game's billing client: sends the requests to the market's billing service and hands its
 * answers to ResponseHandler.
 */
public class BillingService
{
	public static class RequestPurchase
	{
		public final String mProductId;

		RequestPurchase(String productId)
		{
			mProductId = productId;
		}
	}

	public static class RestoreTransactions
	{
	}

	private Context _context;
	private MarketBillingService _service;

	public void setContext(Context context)
	{
		_context = context;
		_service = new MarketBillingService();
	}

	public boolean checkBillingSupported()
	{
		if(_service == null)
			return false;
		// The supported flag reaches the observer through the handler; the true returned here only
		// means the service existed and was asked.
		ResponseHandler.checkBillingSupportedResponse(_service.isBillingSupported());
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload)
	{
		if(_service == null)
			return false;
		RequestPurchase request = new RequestPurchase(productId);
		// On success the response code is sent before the state change, so the observer sees
		// RESULT_OK first, and the developer payload is passed through as given.
		if(_service.purchase(productId))
		{
			ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_OK);
			ResponseHandler.purchaseResponse(_context, Consts.PurchaseState.PURCHASED, productId, System.currentTimeMillis(), developerPayload);
		}
		else
		{
			ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_USER_CANCELED);
		}
		return true;
	}

	public boolean restoreTransactions()
	{
		if(_service == null)
			return false;
		// Each restored product becomes its own PURCHASED record with its stored time and a null
		// payload; RESULT_OK follows them all, even when the map is empty.
		for(Map.Entry<String, Long> purchase : _service.restoreTransactions().entrySet())
		{
			ResponseHandler.purchaseResponse(_context, Consts.PurchaseState.PURCHASED, purchase.getKey(), purchase.getValue(), null);
		}
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind()
	{
		_service = null;
	}
}
