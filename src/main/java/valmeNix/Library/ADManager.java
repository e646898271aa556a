/*
 * Chooses an ad network from the device locale and forwards show, hide and position requests to it
 * on the handler's thread. The constructor maps the locale country to a country code and passes it
 * to native code. After that, OnViewAd, OnHideAd and SetAdPosition post work to the handler.
 * Korean devices get a GalsavanManager and all others get an AdmobManager, each created lazily on
 * first use.
 */
package valmeNix.Library;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.Locale;

import valmeNix.Library.Ad.AdmobManager;
import valmeNix.Library.Ad.GalsavanManager;

public class ADManager {
	public Activity _main;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that builds this object.
	 */
	Handler _handler;
	
	public int _countryCode;
	private int _adX;
	private int _adY;
	
	public final static int CountryCodeNULL				= 0;
	public final static int CountryCodeKR				= 1;
	public final static int CountryCodeUS				= 2;
	public final static int CountryCodeJP				= 3;
	public final static int CountryCodeCN				= 4;
	public final static int CountryCodeTW				= 5;
	public final static int CountryCodeOTHER			= 6;

	GalsavanManager _galsavan		= null;
	AdmobManager _admob		= null;
	
	boolean				_visible = false;
	boolean				_init = false;

	
	public ADManager(Activity main) {
		_main = main;
		_handler = new Handler();
		
		Locale systemLocale;
		systemLocale = _main.getResources().getConfiguration().locale;
		String strCountry = systemLocale.getCountry();
		// Only KR, JP, CN and TW are matched. Any other country, including an empty one, falls to
		// CountryCodeUS, so CountryCodeNULL and CountryCodeOTHER are never assigned here.
		if(strCountry.equals("KR")){
			_countryCode = CountryCodeKR;
		}
		else if(strCountry.equals("JP")){
			_countryCode = CountryCodeJP;
		}
		else if(strCountry.equals("CN")){
			_countryCode = CountryCodeCN;
		}
		else if(strCountry.equals("TW")){
			_countryCode = CountryCodeTW;
		}
		else{
			_countryCode = CountryCodeUS;
		}
				
		// init Ad From native side	
		nativeAdManagerInstall();
		nativeSetCountryCode(_countryCode);

		// _init gates every public call, so those calls do nothing until both native calls have
		// returned.
		_init = true;			
	}
	
	public void OnViewAd(){			
		System.out.println("View ad");		
		if(_init && !_visible) {				
			_handler.post(new Runnable() {
				public void run() {
					if(ADManager.this._countryCode == ADManager.CountryCodeKR){
						if(ADManager.this._galsavan == null){
							ADManager.this._galsavan = new GalsavanManager(ADManager.this._main);
						}
						ADManager.this._galsavan.ViewAd();
					}
					else{
						if(ADManager.this._admob == null){
							ADManager.this._admob = new AdmobManager(ADManager.this._main);
						}
						ADManager.this._admob.ViewAd();					
					}
				}
			});		
			// Set on the calling thread before the posted show runs. A second OnViewAd in between
			// is therefore ignored rather than queued.
			_visible = true;	
		}	
	}
	
	public void OnHideAd(){
		System.out.println("hide ad");		
		if(_init && _visible) {				
			_handler.post(new Runnable() {
				public void run() {
					// Hides whichever managers exist, whatever the country code, because either
					// one may have been created.
					if(ADManager.this._admob != null){
						ADManager.this._admob.HideAd();
					}
					if(ADManager.this._galsavan != null){
						ADManager.this._galsavan.HideAd();
					}		
				}
			});
			_visible = false;
		}
	}
	
	public void SetAdPosition(float x, float y){
		if(_init) {				
			_adX = (int)x;
			_adY = (int)y;
			
			Log.d("Ad Position", Integer.toString(_adX)+","+Integer.toString(_adY));
			Log.d("Ad Position", Integer.toString(dipToPixelX(_adX))+","+Integer.toString(dipToPixelY(_adY)));
			
			_handler.post(new Runnable() {
				public void run() {	
					if(ADManager.this._countryCode == ADManager.CountryCodeKR){
						if(ADManager.this._galsavan == null){
							ADManager.this._galsavan = new GalsavanManager(ADManager.this._main);
						}
						// _adX and _adY are read when the runnable runs, so if several calls are
						// queued the latest stored position wins.
						ADManager.this._galsavan.SetPosition(dipToPixelX(_adX), dipToPixelY(_adY));
					}
					else{
						if(ADManager.this._admob == null){
							ADManager.this._admob = new AdmobManager(ADManager.this._main);
						}
						ADManager.this._admob.SetPosition(dipToPixelX(_adX), dipToPixelY(_adY));				
					}
				}
			});
		}
	}
	
	// scales from a 480x320 base layout to the screen size
	private int dipToPixelX(int pixel) {
		int sizeX   = this._main.getResources().getDisplayMetrics().widthPixels;
		Log.d("SizeX", Integer.toString(sizeX));
		// For example, on a 1280-pixel-wide screen, x = 240 gives 1280 * 240 / 480 = 640.
		return sizeX * pixel / 480;
	}
	private int dipToPixelY(int pixel) {
		int sizeY   = this._main.getResources().getDisplayMetrics().heightPixels;
		Log.d("SizeY", Integer.toString(sizeY));
		
		// For example, on a 720-pixel-tall screen, y = 160 gives 720 * 160 / 320 = 360.
		return sizeY * pixel / 320;
	}
	
	// Native method ///////////////////////////////////////////////////////////
	private native void nativeAdManagerInstall();
	private native void nativeSetCountryCode(int countryCode);
}
