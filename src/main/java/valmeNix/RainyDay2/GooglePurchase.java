/*
 * Adapts Android Market billing for InAppPurchaseManager. The constructor builds the billing
 * service and purchase database, registers for billing responses and asks whether billing is
 * supported. Responses come back through the PurchaseObserver callbacks, which report success or
 * failure to the parent manager. When billing is supported, past transactions are restored once
 * per install, guarded by a preferences flag that is set after a successful restore. Stop and
 * Start unregister and re-register for responses; release closes the database and unbinds the
 * service, after which Purchase must not be called.
 */
package valmeNix.RainyDay2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public class GooglePurchase extends PurchaseObserver
{	
	private InAppPurchaseManager _parent;
	private Activity _main;   
	private BillingService _billingService;
    private PurchaseDatabase _purchaseDatabase;
    private static final String DB_INITIALIZED = "db_initialized";
    
	public GooglePurchase(Activity main, Handler handler, InAppPurchaseManager parent)
	{
		super(main, handler);
		_main = main;
		_parent = parent;
		_billingService = new BillingService();
        _billingService.setContext(_main);

        _purchaseDatabase = new PurchaseDatabase(_main);
        
        ResponseHandler.register(this);

        if (!_billingService.checkBillingSupported())
        {
            System.out.println("can not connect id");
        }
        else
        	System.out.println("google purchase init");
	}
	
	public void Stop()
	{
		ResponseHandler.unregister(this);
	}
	
	public void Start()
	{
		ResponseHandler.register(this);
	}
	
	public void Purchase(String id)
	{
		// A false return means the request could not be sent, so the parent is told of failure at
		// once instead of waiting for a callback.
		if( _billingService.requestPurchase(id, null) ==false)
		{
			System.out.println("billing not supported id");
			_parent.onPurchaseFailure();
		}
	}
	
	public void release()
	{
        if(_purchaseDatabase != null)
        {
            _purchaseDatabase.close();
            _purchaseDatabase = null;
        }
        if(_billingService != null)
        {
	        _billingService.unbind();
	        _billingService = null;
        }
	}
	
    private void restoreDatabase()
    {
        SharedPreferences prefs = _main.getPreferences(Context.MODE_PRIVATE);
        // The flag defaults to false, so the first supported-billing reply on a fresh install
        // restores past transactions. Once onRestoreTransactionsResponse sets the flag, no further
        // restore is requested.
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
        if (!initialized)
        {
            _billingService.restoreTransactions();
        }
    }

	@Override
	public void onBillingSupported(boolean supported)
	{
		System.out.println("supported: " + supported);
        if (supported)
        {
        	restoreDatabase();
        }
        else
        {
        	_parent.onPurchaseFailure();
        }
    }
	
	@Override
    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
            int quantity, long purchaseTime, String developerPayload)
    {
        System.out.println("onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
        
        // Any state other than PURCHASED, such as a cancel or a refund, is reported as failure.
        if(purchaseState == Consts.PurchaseState.PURCHASED)
        {
        	_parent.onPurchaseSuccess();
        }
        else
        {
        	_parent.onPurchaseFailure();
        }
    }
	
	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) 
    {
        System.out.println("request - " + request.mProductId + ": " + responseCode);
        // With RESULT_OK the parent is told nothing here, and only onPurchaseStateChange reports
        // the result. Every other code, including a user cancel, reports failure.
        if (responseCode != Consts.ResponseCode.RESULT_OK)
        {
            if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED)
            {
            	_parent.onPurchaseFailure();
            }
            else
            {
            	_parent.onPurchaseFailure();
            }
        }
    }
	
	@Override
    public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode)
    {
        if (responseCode == Consts.ResponseCode.RESULT_OK)
        {
            System.out.println("completed RestoreTransactions request");
            // Update the shared preferences so that we don't perform
            // a RestoreTransactions again.
            SharedPreferences prefs = _main.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();  
            edit.putBoolean(DB_INITIALIZED, true);
            edit.commit();
        }
        else
        {
        	// The flag stays false, so the next supported-billing reply requests a restore again.
        	System.out.println("RestoreTransactions error: " + responseCode);
        }
    }
}
