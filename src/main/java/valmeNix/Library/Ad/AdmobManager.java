package valmeNix.Library.Ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.openfeint.api.R;

public class AdmobManager implements AdListener
{
	private boolean _receiveAd = false;
	private boolean _hiddenAd = true;
	private Activity _activity;
	private RelativeLayout _mainLayout;
	private AdView _adView;
	
	/**
	 * Needs the content view to be set already: it looks up R.id.main_layout and casts it to
	 * RelativeLayout.
	 */
	public AdmobManager(Activity activity)
	{
		_activity = activity;
		_mainLayout = (RelativeLayout)_activity.findViewById(R.id.main_layout);
		// Create an ad.
		_adView = new AdView(_activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); 
		// The listener is set before loadAd so the result of the first request reaches
		// onFailedToReceiveAd or onReceiveAd.
		_adView.setAdListener(this);

		// Initiate a generic request.
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		
		// Load the ad.
		_adView.loadAd(adRequest);
	}
	
	// Sent when an ad is about to return to the application (via the BACK key).
	public void onDismissScreen(Ad arg0) {
		
		
	}

	// Sent when an ad request failed.  Normally this is because no network
	// connection was available or no ads are available.
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) 
	{
		System.out.println("admob receive fail");
		_receiveAd = false;
	}

	// Sent when a user clicks on an ad that will launch another application (such
	// as the market).
	public void onLeaveApplication(Ad arg0) {
		
		
	}

	// Sent when an ad presents a full-screen view.
	public void onPresentScreen(Ad arg0) {
		
		
	}

	// Sent when an ad request loaded an ad.  This is a good opportunity to add this
	// view to the hierarchy.
	public void onReceiveAd(Ad arg0) 
	{
		System.out.println("admob receive success");
		_receiveAd = true;
	}
	
	public boolean isReceiveAd()
	{
		return _receiveAd;
	}
	
	/**
	 * Adds the view with no check, so calls must alternate with HideAd; a view that already has a
	 * parent cannot be added again.
	 */
	public void ViewAd()
	{
		_mainLayout.addView(_adView);
		_hiddenAd = false;
	}
	
	public void HideAd()
	{
		_mainLayout.removeView(_adView);
		_hiddenAd = true;
	}
	
	public boolean GetHidden()
	{
		return _hiddenAd;
	}
	
	public void SetPosition(int dipX, int dipY)
	{
		// Copies the current layout params, which exist only after ViewAd has added the view, so
		// call this while the ad is shown.
		RelativeLayout.LayoutParams forMargin = new RelativeLayout.LayoutParams(_adView.getLayoutParams());
		forMargin.setMargins(dipX, dipY, 0, 0);
		_adView.setLayoutParams(forMargin);		
	}
}
