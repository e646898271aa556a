/*
 * Bridges the T store in-app billing library to an InAppPurchaseManager. The constructor registers
 * an app ID and a listener with the library, and requests start through the activity. Results come
 * back through the listener as failure, restore or success calls on the manager. The activity must
 * be both an IAPActivity and a Main, or the casts throw ClassCastException.
 */
package valmeNix.RainyDay2;

import android.app.Activity;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class TStorePurchase {

	private String AID = "TSTORE_APP_ID";
	private String _pid;
	private InAppPurchaseManager _parent;

	private Activity _main;

	public TStorePurchase(Activity main, InAppPurchaseManager parent) {
		_main = main;
		_parent = parent;
		IAPLibSetting setting = new IAPLibSetting();
		setting.AppID = AID;
		// mClientListener is an instance field initializer, so it is already set when this
		// constructor body runs, even though it is declared below.
		setting.ClientListener = mClientListener;

		((IAPActivity) _main).IAPLibInit(setting);
		System.out.println("Tstore Init");
	}

	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
		@Override
		public void onDlgError() {
			_parent.onPurchaseFailure();
			System.out.println("ondlgerror");
		}

		@Override
		public void onDlgPurchaseCancel() {
			_parent.onPurchaseFailure();
			System.out.println("oncancel");
		}

		@Override
		public void onItemAuthInfo(ItemAuthInfo authInfo) {
			_parent.onPurchaseRestore();
			System.out.println("onauthinfo :" + authInfo.pCount + " "
					+ authInfo.pToken + " " + authInfo.pExpireDate);
		}

		@Override
		public void onItemPurchaseComplete() {
			System.out.println("payment complete");
			_parent.onPurchaseSuccess();
			System.out.println("oncomplete");
		}

		@Override
		public Boolean onItemQueryComplete() {
			System.out.println("onquerycomplete");
			return true;
		}

		@Override
		public void onItemUseQuery(ItemUse itemUseInfo) {
			System.out.println("onusequery");
		}

		@Override
		public void onWholeQuery(ItemAuth[] itemAuths) {
			System.out.println("onwholequery");
		}

		@Override
		public void onError(final int errorCode, final int subCode) {
			// Codes 2000 to 2005 differ only in what they print. They and any unlisted code leave
			// the switch and reach the single onPurchaseFailure call below, and only 2007 returns
			// early.
			switch (errorCode) {
			case 2000:
				System.out.println("onerror1");
				break;
			case 2001:
				System.out.println("onerror3");
				break;
			case 2002:
				System.out.println("onerror2");
				break;

			case 2003:
				System.out.println("onerror4");
				break;

			case 2005:
				System.out.println("onerror5");
				break;

			case 2007:
				// item authentication failed: reported separately from a plain purchase failure
				System.out.println("onerror6");
				_parent.onPurchaseItemAuthFailure();
				return;
			}
			_parent.onPurchaseFailure();
			System.out.println("onerror");
		}

		@Override
		public void onJuminNumberDlgCancel() {
			System.out.println("onJuminNumberDlgCancel");
		}
	};

	public void release() {

	}

	/**
	 * The result of this request arrives later through mClientListener, not as a return value.
	 */
	public void Purchase(String iapCode, String sid) {
		((Main) _main).PurchasePopup(iapCode, sid);
	}

	/**
	 * The sid argument is not passed on; only the item code reaches the activity.
	 */
	public void Auth(String iapCode, String sid) {
		((Main) _main).ItemAuth(iapCode);
	}

}
