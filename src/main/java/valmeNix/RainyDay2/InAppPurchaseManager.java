/*
 * Selects one store back end, routes the native game's purchase requests to it, and relays each
 * result back to native code. The constructor builds either a GooglePurchase with a Handler or a
 * TStorePurchase, then initializes the native side. AuthProduct and BuyProduct record the product
 * being bought and start the store request. The on… methods are the callbacks the stores use to
 * report outcomes.
 */
package valmeNix.RainyDay2;

import android.app.Activity;
import android.os.Handler;

public class InAppPurchaseManager
{
	public static final int STORE_TSTORE = 0;
	public static final int STORE_ANDROID = 1;
	public int _storeType = STORE_ANDROID;
	public boolean _check;
	public String _currentBuyProductID;
	public String _currentBuyProductTID;

	private Activity _main;
	private Handler _purchaseHandler;
	private GooglePurchase _google = null;
	private TStorePurchase _tstore = null;
	
	public InAppPurchaseManager(Activity activity)
	{	
		_main = activity;
		
		// Field initializers run before this body, so the store built here follows the initial
		// value of _storeType.
		if(_storeType == STORE_ANDROID)
		{
			_purchaseHandler = new Handler();	
			_google = new GooglePurchase(_main, _purchaseHandler, this);
		}
		else
		{
			_tstore = new TStorePurchase(_main, this);
		}
		
		// This is called last, once the store back end exists.
		this.nativePurchaseInit();
	}
	
	public void Stop()
	{
		// Only the Google back end registers for responses, so Stop and Start do nothing for the
		// TStore.
		if(_storeType == STORE_ANDROID)
		{
			_google.Stop();
		}
	}
	
	public void Start()
	{
		if(_storeType == STORE_ANDROID)
		{
			_google.Start();
		}
	}
	
	public void AuthProduct(String googleID, String tstoreID, String tid)
	{
		_currentBuyProductTID = tid;
		
		switch(_storeType)
		{
			case STORE_TSTORE:
				_currentBuyProductID = tstoreID;
								
				// The TStore call runs on the UI thread. The runnable reads _currentBuyProductID
				// and _currentBuyProductTID when it runs, not when it is posted.
				_main.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						_tstore.Auth(_currentBuyProductID, _currentBuyProductTID);
					}
				});

				break;
			// For the Google store, authorizing sends the same purchase request that BuyProduct
			// sends; tstoreID is not used here.
			case STORE_ANDROID:
				_currentBuyProductID = googleID;
				System.out.println("google purchase : " + googleID);
				_google.Purchase(_currentBuyProductID);
				break;
		}		
	}
	
	public void BuyProduct(String googleID, String tstoreID, String tid)
	{
		_currentBuyProductTID = tid;
		
		switch(_storeType)
		{
			case STORE_TSTORE:
				_currentBuyProductID = tstoreID;
								
				_main.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						_tstore.Purchase(_currentBuyProductID, _currentBuyProductTID);
					}
				});

				break;
			case STORE_ANDROID:
				_currentBuyProductID = googleID;
				System.out.println("google purchase : " + googleID);
				_google.Purchase(_currentBuyProductID);
				break;
		}		
	}
	
	/**
	 * Each reference is nulled after release, so a second call does nothing; Stop, Start and the
	 * buy methods must not follow it.
	 */
	public void release()
	{
		if(_google != null)
		{
			_google.release();
			_google = null;
		}
		
		if(_tstore != null)
		{
			_tstore.release();
			_tstore = null;
		}
		
		if(_purchaseHandler != null)
		{
			_purchaseHandler = null;
		}
	}
	
	public void onPurchaseSuccess()
	{
		this.nativePurchaseCallbackSuccess();
	}
	
	public void onPurchaseRestore()
	{
		this.nativePurchaseCallbackRestore();
	}
	
	public void onPurchaseFailure()
	{
		this.nativePurchaseCallbackFailure();
	}
	
	public void onPurchaseItemAuthFailure()
	{
		this.nativePurchaseCallbackItemAuthFailure();
	}
	
	/**
	 * native method In App Purchase Manager Init
	 */
	private native void nativePurchaseInit();
	
	/**
	 * native method In App Purchase Manager Success PurchaseCallBack
	 */
	private native void nativePurchaseCallbackSuccess();
	
	/**
	 * native method In App Purchase Manager Failure PurchaseCallBack
	 */
	private native void nativePurchaseCallbackFailure();
	
	private native void nativePurchaseCallbackItemAuthFailure();
		
	/**
	 * native method In App Purchase Manager Restore PurchaseCallBack
	 */
	private native void nativePurchaseCallbackRestore();
}
