/*
 * Routes each shadowed game method, whether native or a lifecycle call such as onPause, to call(),
 * which turns the method name and its arguments into one log line; every shadow class writes to
 * the same static _calls list.
 */
package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import valmeNix.Library.ADManager;
import valmeNix.Library.OpenFeintManager;
import valmeNix.Library.Sound;
import valmeNix.Library.TextToImage;
import valmeNix.RainyDay2.GameGLSurfaceView;
import valmeNix.RainyDay2.GameRenderer;
import valmeNix.RainyDay2.InAppPurchaseManager;

/**
 * Stand-in for the game's native library, which is not in the project and is not rebuilt.
 * Robolectric shadows of the private native methods that the Java side calls: each call is
 * printed with its arguments and kept in _calls, in order, so that a test can read it.
 * Registered in src/test/resources/robolectric.properties.
 */
public class NativeEngine
{
	public static final List<String> _calls = new ArrayList<String>();

	/**
	 * Joins the name and each argument's string form with single spaces, so
	 * call("nativeDefaultResize", 800, 480) records "nativeDefaultResize 800 480"; with no
	 * arguments the line is just the name.
	 */
	static void call(String name, Object... args)
	{
		String line = name;
		for(Object arg : args)
			line += " " + arg;
		System.out.println("engine: " + line);
		_calls.add(line);
	}

	@Implements(GameGLSurfaceView.class)
	public static class ShadowGameGLSurfaceView extends ShadowGLSurfaceView
	{
		@Implementation protected void onPause() { call("onPause"); }
		@Implementation protected void onResume() { call("onResume"); }
		@Implementation protected void nativeDefaultDone() { call("nativeDefaultDone"); }
		@Implementation protected void nativeDefaultInit(String apkFilePath, String dataDir) { call("nativeDefaultInit", apkFilePath, dataDir); }
		@Implementation protected void nativeDefaultTouch(float x, float y) { call("nativeDefaultTouch", x, y); }
		@Implementation protected void nativeDefaultTouchStart(int typeData) { call("nativeDefaultTouchStart", typeData); }
		@Implementation protected void nativeDefaultTouchEnd() { call("nativeDefaultTouchEnd"); }
		@Implementation protected void nativeDefaultAccelerometer(float x, float y, float z) { call("nativeDefaultAccelerometer", x, y, z); }
	}

	@Implements(GameRenderer.class)
	public static class ShadowGameRenderer
	{
		@Implementation protected void nativeDefaultReloadTexture() { call("nativeDefaultReloadTexture"); }
		@Implementation protected void nativeDefaultResize(int w, int h) { call("nativeDefaultResize", w, h); }
		@Implementation protected void nativeDefaultStep() { call("nativeDefaultStep"); }
	}

	@Implements(Sound.class)
	public static class ShadowSound
	{
		@Implementation protected void nativeSoundCallBack() { call("nativeSoundCallBack"); }
		@Implementation protected void nativeSoundMusicEndCallBack() { call("nativeSoundMusicEndCallBack"); }
	}

	@Implements(TextToImage.class)
	public static class ShadowTextToImage
	{
		@Implementation protected void nativeTextToImageCallBack() { call("nativeTextToImageCallBack"); }
	}

	@Implements(ADManager.class)
	public static class ShadowADManager
	{
		@Implementation protected void nativeAdManagerInstall() { call("nativeAdManagerInstall"); }
		@Implementation protected void nativeSetCountryCode(int countryCode) { call("nativeSetCountryCode", countryCode); }
	}

	@Implements(InAppPurchaseManager.class)
	public static class ShadowInAppPurchaseManager
	{
		@Implementation protected void nativePurchaseInit() { call("nativePurchaseInit"); }
		@Implementation protected void nativePurchaseCallbackSuccess() { call("nativePurchaseCallbackSuccess"); }
		@Implementation protected void nativePurchaseCallbackFailure() { call("nativePurchaseCallbackFailure"); }
		@Implementation protected void nativePurchaseCallbackItemAuthFailure() { call("nativePurchaseCallbackItemAuthFailure"); }
		@Implementation protected void nativePurchaseCallbackRestore() { call("nativePurchaseCallbackRestore"); }
	}

	@Implements(OpenFeintManager.class)
	public static class ShadowOpenFeintManager
	{
		@Implementation protected void nativeOpenFeintCallBack() { call("nativeOpenFeintCallBack"); }
	}
}
