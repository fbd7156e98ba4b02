/*
 * Launches GameApp under Robolectric and checks its static helpers and bridge calls: device facts,
 * network type, URL opening, the home-screen shortcut, and the JNI, login, pay and key calls that
 * must reach the engine. Engine calls are read from ShadowNativeLib through engineGot, which waits
 * for them and also demands that they came on the GL render thread.
 */
package cn.Draremex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
	private ActivityController<GameApp> controller;
	private GameApp app;

	@Before
	public void launch() {
		// setup() runs create, start, postCreate, resume and visible before the window gains
		// focus.
		controller = Robolectric.buildActivity(GameApp.class).setup().windowFocusChanged(true);
		app = controller.get();
	}

	private static List<Object> engineGot(String name) throws InterruptedException {
		// await gives null after five seconds without the call, and c.thread then throws
		// NullPointerException, failing the test.
		ShadowNativeLib.Call c = ShadowNativeLib.await(name);
		// GLSurfaceView names its render thread GLThread plus a number, so a call made straight
		// from the test thread fails here.
		assertTrue(name + " reached the engine on the GL thread", c.thread.startsWith("GLThread"));
		return c.args;
	}

	@Test
	public void launchShowsTheGameView() {
		ViewGroup content = app.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GL2JNIView);
		controller.windowFocusChanged(false).pause().stop().destroy();
	}

	@Test
	public void deviceFactsAreFiltered() {
		ShadowBuild.setModel("MI 2?S&A");
		ShadowBuild.setVersionRelease("4.2.2-RC1");
		// Expected filtering: in "MI 2?S&A" the space, ? and & each become _, and in "4.2.2-RC1"
		// the - becomes _ and the letters RC are dropped.
		assertEquals("MI_2_S_A", GameApp.GetDeviceModel());
		assertEquals("4.2.2_1", GameApp.GetOSVersion());
		// With no device ID set on the TelephonyManager shadow, the same fixed ID as in
		// ADPhoneInfoTest is expected; once "860001" is set, that is returned.
		assertEquals("111145678954321", GameApp.GetDeviceID());
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		assertEquals("860001", GameApp.GetDeviceID());
		assertEquals("cn.Draremex.util", GameApp.GetPackageName());
	}

	@Test
	public void netConnectType() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Expected codes: Wi-Fi 3, mobile 1, no active network 0.
		assertEquals(3, GameApp.GetNetConnectType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, GameApp.GetNetConnectType());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, GameApp.GetNetConnectType());
	}

	@Test
	public void openUrlAimsAtTheBrowser() {
		GameApp.OpenUrl("http://example.com/a");
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://example.com/a", it.getDataString());
		// While no other activity handles the URL, the intent names
		// com.android.browser.BrowserActivity explicitly.
		assertEquals("com.android.browser.BrowserActivity", it.getComponent().getClassName());

		// checkActivities(true) makes startActivity throw for intents nothing resolves; once
		// another http viewer is registered, OpenUrl is expected to leave the component unset.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName other = new ComponentName("org.other", "org.other.Browse");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, web);
		GameApp.OpenUrl("http://example.com/b");
		it = shadowOf(app).getNextStartedActivity();
		assertEquals("http://example.com/b", it.getDataString());
		assertNull(it.getComponent());
	}

	@Test
	public void shortcutOnlyOnce() {
		app.createShortCut(GameApp.class, R.string.app_name, R.drawable.icon);
		// The second call must send nothing: exactly one INSTALL_SHORTCUT broadcast is expected.
		app.createShortCut(GameApp.class, R.string.app_name, R.drawable.icon);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent s = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", s.getAction());
		assertEquals(app.getString(R.string.app_name), s.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = s.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("cn.Draremex.util:drawable/icon", icon.resourceName);
		Intent launch = s.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(GameApp.class.getName(), launch.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, launch.getAction());
	}

	@Test
	public void jniCallReachesTheEngine() throws Exception {
		app.JNICall("onLogin", "{\"id\":7}");
		assertEquals(Arrays.<Object>asList("onLogin", "{\"id\":7}"), engineGot("JNICall"));
	}

	@Test
	public void loginStateReachesTheEngine() throws Exception {
		app.SendDWLoginState("dwBack", "u1", 42, 9);
		// Arguments arrive boxed, so 42 and 9 compare as Integer and the list must hold ints, not
		// longs.
		assertEquals(Arrays.<Object>asList("dwBack", "u1", 42, 9), engineGot("SendDWLoginState"));
		// 5000000000 lies beyond the int range, so any narrowing of the long on its way to
		// CommonSendLoginState would show.
		app.SendLoginState("back", "u2", "tok", 5000000000L);
		assertEquals(Arrays.<Object>asList("back", "u2", "tok", 5000000000L), engineGot("CommonSendLoginState"));
	}

	@Test
	public void payStateReachesTheEngine() throws Exception {
		app.SendTenpayState("payBack", "ok");
		assertEquals(Arrays.<Object>asList("payBack", "ok"), engineGot("SendTenpayState"));
	}

	@Test
	public void backAndMenuGoToTheGame() throws Exception {
		assertTrue(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Arrays.<Object>asList(KeyEvent.KEYCODE_BACK), engineGot("KeyDown"));
		// Cleared because await returns the first call with a name, which would otherwise still be
		// the BACK KeyDown.
		ShadowNativeLib.reset();
		assertTrue(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertEquals(Arrays.<Object>asList(KeyEvent.KEYCODE_MENU), engineGot("KeyDown"));
		// BACK goes to the engine and does not close the activity.
		assertFalse(app.isFinishing());
	}
}
