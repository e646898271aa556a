/*
 * Tests Main's wiring as seen by the engine: each case builds the activity and checks the ordered
 * list of engine calls. Startup must begin with the init call carrying the APK path and data
 * directory and then register every helper. Touches, the accelerometer and the renderer must turn
 * into the matching engine calls, and the lifecycle case checks what pause, resume and destroy
 * pass on, including that a purchase made while paused gets no answer.
 */
package valmeNix.RainyDay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import engine.NativeEngine;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Before
	public void clearEngine()
	{
		NativeEngine._calls.clear();
	}

	@Test
	public void start()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		String apk = main.getApplicationInfo().sourceDir;
		String data = main.getApplicationInfo().dataDir;
		// Init must be the very first engine call, with the APK path and data directory separated
		// by spaces.
		assertEquals("nativeDefaultInit " + apk + " " + data, NativeEngine._calls.get(0));
		assertTrue(((ViewGroup)main.findViewById(R.id.main_layout)).indexOfChild(main._glView) >= 0);
		// Only presence is checked here, not the order in which the helpers registered.
		assertTrue(NativeEngine._calls.containsAll(Arrays.asList("nativeSoundCallBack", "nativeTextToImageCallBack",
				"nativeAdManagerInstall", "nativePurchaseInit", "nativeOpenFeintCallBack")));
	}

	@Test
	public void touch()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		NativeEngine._calls.clear();
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 5;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 10; at[0].y = 20; at[1].x = 30; at[1].y = 40;

		main._glView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		main._glView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Pointer index 1 is shifted into the action's index bits; the expected log reports only
		// the lifted pointer's 30, 40, not the one still down.
		main._glView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		main._glView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 20, 0));

		// Each event is bracketed by a start call carrying 0 for down, 1 for move or 2 for any up,
		// one coordinate call per reported pointer, and an end call.
		assertEquals(Arrays.asList(
				"nativeDefaultTouchStart 0", "nativeDefaultTouch 10.0 20.0", "nativeDefaultTouchEnd",
				"nativeDefaultTouchStart 1", "nativeDefaultTouch 10.0 20.0", "nativeDefaultTouch 30.0 40.0", "nativeDefaultTouchEnd",
				"nativeDefaultTouchStart 2", "nativeDefaultTouch 30.0 40.0", "nativeDefaultTouchEnd",
				"nativeDefaultTouchStart 2", "nativeDefaultTouch 10.0 20.0", "nativeDefaultTouchEnd"), NativeEngine._calls);
	}

	@Test
	public void accelerometer()
	{
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before Main is built, so it already exists when onCreate runs.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Robolectric.buildActivity(Main.class).setup();

		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1, 2, 9.8f }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);

		assertTrue(NativeEngine._calls.contains("nativeDefaultAccelerometer 1.0 2.0 9.8"));
	}

	@Test
	public void render()
	{
		GameRenderer renderer = Robolectric.buildActivity(Main.class).setup().get()._glView._renderer;
		// A GL10 proxy that does nothing and returns null for every call, so the renderer can run
		// without a GL context.
		GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
		NativeEngine._calls.clear();

		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 320, 480);
		renderer.onDrawFrame(gl);
		// A 320 by 480 surface and the frame after it must produce no engine calls at all.
		assertEquals(Arrays.asList(), NativeEngine._calls);

		renderer.onSurfaceChanged(gl, 800, 480);
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		renderer.onSurfaceCreated(gl, null);
		// After the 800 by 480 resize each frame is one step, and a second onSurfaceCreated must
		// ask for a texture reload.
		assertEquals(Arrays.asList("nativeDefaultResize 800 480", "nativeDefaultStep", "nativeDefaultStep", "nativeDefaultReloadTexture"),
				NativeEngine._calls);
	}

	@Test
	public void lifecycle()
	{
		// A 60-second track, so the music is still playing when the activity is paused.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		main._sound.LoadMusic("assets/test.ogg");
		main._sound.PlayMusic(1);
		NativeEngine._calls.clear();

		controller.pause();
		assertTrue(main._sound._pauseMusic);
		// Bought while paused: the expected log has no answer for this one, only for the purchase
		// after resume.
		main._inAppPurchaseManager.BuyProduct("lifecycle.item", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		controller.resume();
		assertFalse(main._sound._pauseMusic);
		main._inAppPurchaseManager.BuyProduct("lifecycle.item", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();

		assertNull(ReflectionHelpers.getField(main._sound, "music"));
		// Expected order: pause, resume, one failure for the purchase after resume, the second
		// pause, then the destroy call.
		assertEquals(Arrays.asList("onPause", "onResume", "nativePurchaseCallbackFailure", "onPause", "nativeDefaultDone"), NativeEngine._calls);
	}
}
