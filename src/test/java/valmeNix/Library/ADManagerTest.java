/*
 * Checks the ad banner manager on a fully set-up Main under different locales. The Korean locale
 * must report country code 1 to the engine and show the galsavan banner, whose margins after
 * SetAdPosition must be zero on the left and half the screen height on top. Other locales report
 * code 2 and show the Google banner, with the game position scaled from a 480 by 320 space onto
 * the screen. Both banner tests expect OnHideAd to leave only the GL view in the layout.
 */
package valmeNix.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import engine.NativeEngine;
import valmeNix.RainyDay2.Main;
import valmeNix.RainyDay2.R;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest
{
	Main _main;
	RelativeLayout _layout;

	@Before
	public void start()
	{
		// The engine call log is static, so it is cleared before the activity is built to hold
		// only this test's calls.
		NativeEngine._calls.clear();
		_main = Robolectric.buildActivity(Main.class).setup().get();
		_layout = (RelativeLayout)_main.findViewById(R.id.main_layout);
	}

	void idle()
	{
		// Runs whatever is queued on the main looper; each assertion after an ad call depends on
		// this having happened.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void galsavanInKorea()
	{
		assertTrue(NativeEngine._calls.contains("nativeSetCountryCode 1"));
		_main._adManager.OnViewAd();
		idle();
		// Showing twice must still add just one banner: the GL view plus one banner gives a count
		// of 2.
		_main._adManager.OnViewAd();
		idle();
		assertEquals(2, _layout.getChildCount());
		View banner = _layout.getChildAt(1);
		assertTrue(banner instanceof com.galsavan.android.ad.AdView);

		_main._adManager.SetAdPosition(100, 160);
		idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)banner.getLayoutParams();
		assertEquals(0, params.leftMargin);
		// The passed y of 160 plays no part in the expected value: on a 480-pixel-high screen the
		// top margin must be 240.
		assertEquals(_main.getResources().getDisplayMetrics().heightPixels / 2, params.topMargin);

		_main._adManager.OnHideAd();
		idle();
		assertEquals(1, _layout.getChildCount());
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void admobElsewhere()
	{
		assertTrue(NativeEngine._calls.contains("nativeSetCountryCode 2"));
		// The position is set before any banner exists and must still apply once it is shown.
		_main._adManager.SetAdPosition(100, 160);
		_main._adManager.OnViewAd();
		idle();
		View banner = _layout.getChildAt(1);
		assertTrue(banner instanceof com.google.ads.AdView);
		DisplayMetrics metrics = _main.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)banner.getLayoutParams();
		// For example on a 960 by 640 screen, x 100 becomes 100 * 960 / 480 = 200 and y 160
		// becomes 160 * 640 / 320 = 320.
		assertEquals(100 * metrics.widthPixels / 480, params.leftMargin);
		assertEquals(160 * metrics.heightPixels / 320, params.topMargin);

		_main._adManager.OnHideAd();
		idle();
		assertEquals(1, _layout.getChildCount());
	}

	@Test
	public void countryCodes()
	{
		String[] qualifiers = { "ja-rJP", "zh-rTW", "zh-rCN" };
		int[] codes = { ADManager.CountryCodeJP, ADManager.CountryCodeTW, ADManager.CountryCodeCN };
		for(int i = 0; i < qualifiers.length; i++)
		{
			// The new qualifiers apply to the next activity built, so each Main in the loop picks
			// up its own country code.
			RuntimeEnvironment.setQualifiers(qualifiers[i]);
			assertEquals(codes[i], Robolectric.buildActivity(Main.class).setup().get()._adManager._countryCode);
		}
	}
}
