/*
 * Hosts the game: it loads the RainyDay2 native library, builds the GL view inside the main layout
 * and creates the helper objects the native game uses. Lifecycle events are passed on to the GL
 * view, sound and purchase manager, with purchases stopped on pause and started again on resume.
 * PurchasePopup and ItemAuth forward to the inherited purchase activity's dialog and item
 * authentication.
 */
package valmeNix.RainyDay2;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.feelingk.iap.IAPActivity;

import valmeNix.Library.ADManager;
import valmeNix.Library.OpenFeintManager;
import valmeNix.Library.Sound;
import valmeNix.Library.TextToImage;

public class Main extends IAPActivity
{
	public GameGLSurfaceView _glView;
	public Sound _sound;
	public TextToImage _textToImage;
	public ADManager _adManager;
	public InAppPurchaseManager _inAppPurchaseManager;
	public OpenFeintManager _openFeintManager;

	/**
	 * A static initializer runs once when the class is loaded, so the library is present before
	 * any instance calls into it.
	 */
	static
	{
		System.loadLibrary("RainyDay2");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		_glView = new GameGLSurfaceView(this);
		((RelativeLayout)findViewById(R.id.main_layout)).addView(_glView);
		_glView.initAccelator();

		// each registers itself with the native game, which then calls it
		_sound = new Sound(this);
		_textToImage = new TextToImage();
		_adManager = new ADManager(this);
		_inAppPurchaseManager = new InAppPurchaseManager(this);
		_openFeintManager = new OpenFeintManager();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		_glView.onPause();
		_sound.Pause();
		_inAppPurchaseManager.Stop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		_glView.onResume();
		_sound.Resume();
		_inAppPurchaseManager.Start();
	}

	@Override
	protected void onDestroy()
	{
		// The helpers are released before super.onDestroy, in the reverse order of pause handling
		// being irrelevant here; each is released exactly once per destroyed activity.
		_glView.onDestroy();
		_sound.release();
		_inAppPurchaseManager.release();
		super.onDestroy();
	}

	public void PurchasePopup(String iapCode, String sid)
	{
		showPurchaseDialog(iapCode, sid);
	}

	public void ItemAuth(String iapCode)
	{
		requestItemAuth(iapCode);
	}
}
