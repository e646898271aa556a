/*
 * Drives each frame on the GLSurfaceView render thread. Surface creation sets fixed GL state and,
 * after the first time, has native code reload textures. A landscape size change is handed to
 * native code on the next frame. After that, each frame clears to white and steps the native game.
 */
package valmeNix.RainyDay2;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
	public boolean _firstStart = true;
	public boolean _change = false;
	public boolean _init = false;
	public int _width = 0;
	public int _height = 0;

	private int _timeFlag = 0;

	public Context _context;

	public GameRenderer(Context context)
	{
		_context = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		System.out.println("create start");
		gl.glDisable(GL10.GL_DITHER);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glShadeModel(GL10.GL_SMOOTH);

		// A later creation means a new GL context, which has lost the textures loaded into the old
		// one.
		if(!_firstStart)
		{
			this.nativeDefaultReloadTexture();
		}

		_firstStart = false;

		System.out.println("create end");
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		System.out.println("change : " + w + " " + h);
		// Only landscape sizes are kept. For example, 800x480 leads to nativeDefaultResize(800,
		// 480) on the next frame, while 480x800 only clears _init, so frames draw nothing until a
		// landscape size arrives.
		if(w > h)
		{
			_width = w;
			_height = h;
			_change = true;
		}
		_init = false;
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		if(_change)
		{
			System.out.println("change surface");
			this.nativeDefaultResize(_width, _height);
			_init = true;
			System.out.println("change surface end");
			_change = false;
		}

		if(_init)
		{
			gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

			this.nativeDefaultStep();
		}
	}

	private native void nativeDefaultUnloadTexture();

	private native void nativeDefaultReloadTexture();

	/**
	 * 게임의 Reloading Texture를 실행.
	 */
	private native void nativeDefaultStartReload();

	/**
	 * native method 해상도 변화시, Application 에 정보를 전달.
	 */
	private native void nativeDefaultResize(int w, int h);

	/**
	 * native method Rendering 함수 호출
	 */
	private native void nativeDefaultStep();
}
