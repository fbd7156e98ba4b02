package cn.Draremex.util;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test: does the Android launcher's part under Robolectric, the Android host here.
 * Run: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<GameApp> app = Robolectric.buildActivity(GameApp.class, intent)
				.create().start().resume().visible().windowFocusChanged(true);
		System.out.println(app.get().getClass().getSimpleName() + " up, content view "
				+ app.get().mView.getClass().getSimpleName() + ", package " + GameApp.GetPackageName());
		System.out.println("engine received: " + ShadowNativeLib.calls());
		app.pause().stop().destroy();
	}
}
