/*
 * Renders through an OpenGL ES 2 surface whose renderer calls NativeLib.init on every surface-size
 * change, not only the first, and NativeLib.step once per frame; key-downs are queued onto the GL
 * thread, and Start and Stop resume and pause that thread.
 */
package cn.Draremex.util;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// 游戏画面: OpenGL ES 2, 尺寸、每一帧和按键都交给引擎
public class GL2JNIView extends GLSurfaceView {

	public GL2JNIView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				NativeLib.init(width, height);
			}
			public void onDrawFrame(GL10 gl) {
				NativeLib.step();
			}
		});
	}

	public void Start() {
		onResume();
	}

	public void Stop() {
		onPause();
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			queueEvent(new Runnable() {
				public void run() {
					NativeLib.KeyDown(event.getKeyCode());
				}
			});
		}
		// Every event counts as handled, key-up too.
		return true;
	}
}
