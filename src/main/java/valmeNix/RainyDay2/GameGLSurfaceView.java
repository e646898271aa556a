/*
 * Hosts the game's OpenGL view and connects it to the native engine. The constructor finds the
 * installed package's APK path and data directory, passes them to native initialization, then
 * attaches a GameRenderer that drives drawing. Each touch event becomes a bracketed series of
 * native calls: a start with a type code, one point per reported pointer, then an end. After
 * initAccelator is called, the accelerometer streams its three axes to native code. onDestroy
 * releases the native side, so it belongs after all other native calls.
 */
package valmeNix.RainyDay2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GameGLSurfaceView extends GLSurfaceView
{
	Context _context;
	GameRenderer _renderer;
	boolean downCount = false;
	float downX = 0;
	float downY = 0;

	public GameGLSurfaceView(Context context)
	{
		super(context);
		
		_context = context;
		
		// The package name is fixed, so the lookup succeeds only for an app installed under that
		// name. A failed lookup aborts construction with a RuntimeException, since native init
		// needs both paths.
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = null;
		try
		{
			ai = pm.getApplicationInfo("valmeNix.RainyDay2", 0);
		}
		catch(final PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}

		// invoke platform-specific JNI code
		String apkFilePath = ai.sourceDir;
		
		// Native init runs before setRenderer, so the engine already has its asset paths when the
		// render thread starts calling into it.
		this.nativeDefaultInit(apkFilePath, ai.dataDir);
		
		// init renderer
		_renderer = new GameRenderer(context);
		setRenderer(_renderer);
		setKeepScreenOn(true);

		System.out.println("surface view start");
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// Masking strips the pointer index bits, so a second finger's press or release arrives as
		// ACTION_POINTER_DOWN or ACTION_POINTER_UP rather than as an unmatched code.
		int mainTouchEvent = event.getAction() & MotionEvent.ACTION_MASK;

		switch(mainTouchEvent)
		{
		// Type codes passed to nativeDefaultTouchStart are 0 for a press, 1 for a move, and 2 for
		// a release or cancel.
		case MotionEvent.ACTION_DOWN:
			{
				this.nativeDefaultTouchStart(0);
				float tx = event.getX();
				float ty = event.getY();
				this.nativeDefaultTouch(tx, ty);
				this.nativeDefaultTouchEnd();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			{
				this.nativeDefaultTouchStart(2);
				float tx = event.getX();
				float ty = event.getY();
				this.nativeDefaultTouch(tx, ty);
				this.nativeDefaultTouchEnd();
			}
			break;
		// A move reports every active pointer between one start and one end; for example, two
		// fingers give two nativeDefaultTouch calls.
		case MotionEvent.ACTION_MOVE:
			this.nativeDefaultTouchStart(1);
			for(int i=0;i<event.getPointerCount();i++)
			{
				float tx = event.getX(i);
				float ty = event.getY(i);
				this.nativeDefaultTouch(tx, ty);
			}
			this.nativeDefaultTouchEnd();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			// Shifting the masked action gives the pointer that went down, so only that finger's
			// position is sent.
			final int idx = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			
			this.nativeDefaultTouchStart(0);

			// getX/getY take the pointer index, not the pointer id
			float tx = event.getX(idx);
			float ty = event.getY(idx);
			this.nativeDefaultTouch(tx, ty);
			this.nativeDefaultTouchEnd();
		}
		break;
		
		case MotionEvent.ACTION_POINTER_UP:
		{
			final int idx = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			
			this.nativeDefaultTouchStart(2);

			float tx = event.getX(idx);
			float ty = event.getY(idx);
			this.nativeDefaultTouch(tx, ty);
			this.nativeDefaultTouchEnd();
		}

		}

		// Returning true claims every touch, so the rest of each gesture keeps coming to this
		// view.
		return true;
	}

	protected void initAccelator()
	{
		SensorManager mgr = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor mSensor = mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		SensorEventListener sel = new SensorEventListener()
		{
			@Override
			public void onSensorChanged(SensorEvent event)
			{
				float values[] = event.values;
				// values[0], values[1] and values[2] are the accelerometer's x, y and z axes,
				// passed in that order.
				GameGLSurfaceView.this.nativeDefaultAccelerometer(values[0], values[1], values[2]);
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy)
			{
			}
		};
		mgr.registerListener(sel, mSensor, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Release native game objects
	 */
	public void onDestroy()
	{
		this.nativeDefaultDone();
	}

	/**
	 * native method Exit application
	 */
	private native void nativeDefaultDone();

	/**
	 * native method Init application , invoke platform-specific JNI code
	 * 
	 * @param apkFilePath
	 *            Path of .apk file
	 * @param dataDir
	 *            Application data directory
	 */
	private native void nativeDefaultInit(String apkFilePath, String dataDir);

	/**
	 * native method On touch event
	 */
	private native void nativeDefaultTouch(float x, float y);

	/**
	 * native method On touch start event
	 */
	private native void nativeDefaultTouchStart(int typeData);

	/**
	 * native method On touch end event
	 */
	private native void nativeDefaultTouchEnd();

	/**
	 * native method On accelerometer event
	 */
	private native void nativeDefaultAccelerometer(float x, float y, float z);
}
