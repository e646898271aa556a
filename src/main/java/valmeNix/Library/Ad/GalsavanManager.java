package valmeNix.Library.Ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.galsavan.android.ad.AdInfo;
import com.galsavan.android.ad.AdListener;
import com.galsavan.android.ad.AdView;
import com.openfeint.api.R;

public class GalsavanManager implements AdListener
{
	private boolean _receiveAd = false;
	private boolean _hidden = true;
	private int _posX = 0;
	private int _posY = 0;
	private Activity _activity;
	private RelativeLayout _mainLayout;
	private AdView _adView;
	
	/**
	 * Like AdmobManager, needs R.id.main_layout in the activity's current content view.
	 */
	public GalsavanManager(Activity activity)
	{
		_activity = activity;
		_mainLayout = (RelativeLayout)_activity.findViewById(R.id.main_layout);
		// Create an ad.
		AdInfo adInfo = new AdInfo();
		adInfo.initData("YOUR_GALSAVAN_APP_CODE", "cpc", "all", "all", "off", "no", "no", 90);
		
		_adView = new AdView(_activity); 
		_adView.setAdListener(this);
	}


	// Sent when an ad request failed.  Normally this is because no network
	// connection was available or no ads are available.
	public void onFailedToReceiveAd(boolean arg0) 
	{
		System.out.println("galsavan receive fail");
		_receiveAd = false;
	}

	// Sent when an ad request loaded an ad.  This is a good opportunity to add this
	// view to the hierarchy.
	public void onReceiveAd() 
	{
		System.out.println("galsavan receive success");
		_receiveAd = true;
	}
	
	public boolean isReceiveAd()
	{
		return _receiveAd;
	}
	
	/**
	 * Adds the view only on the hidden-to-shown transition, so repeated calls add it once. The
	 * stored position is applied after addView because layout params exist only then.
	 */
	public void ViewAd()
	{
		if(_hidden == true)
		{
			_mainLayout.addView(_adView);
			RelativeLayout.LayoutParams forMargin = new RelativeLayout.LayoutParams(_adView.getLayoutParams());
			forMargin.setMargins(_posX, _posY, 0, 0);
			_adView.setLayoutParams(forMargin);	
		}
		_hidden = false;
	}
	
	/**
	 * Removes the view only if it is shown, so HideAd can be called any number of times.
	 */
	public void HideAd()
	{
		if(_hidden == false)
			_mainLayout.removeView(_adView);
		_hidden = true;
	}
	
	/**
	 * Stores the position for the next ViewAd and, if the ad is already shown, applies it now.
	 */
	public void SetPosition(int dipX, int dipY)
	{
		_posX = 0;
		_posY = dipY;
		if(_hidden == false)
		{
			RelativeLayout.LayoutParams forMargin = new RelativeLayout.LayoutParams(_adView.getLayoutParams());
			forMargin.setMargins(_posX, _posY, 0, 0);
			_adView.setLayoutParams(forMargin);	
		}
		
		
	}
}
