/*
 * Runs the update download against a local HTTP server: GameApp.Down starts ProgressAppDown, which
 * fetches the APK while the test polls, saves it as zjs.apk under HttpTool.getSDPath(), advances a
 * ProgressBar and starts the package installer; a missing file must close the screen with nothing
 * saved. HttpTool's fetch and save are also checked directly.
 */
package cn.Draremex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressAppDownTest {
	@Rule public TemporaryFolder served = new TemporaryFolder();
	private HttpServer server;
	private String base;
	/**
	 * 300 * 1024 = 307200 bytes; with a bar maximum of 300 expected, progress counts in 1024-byte
	 * units.
	 */
	private final byte[] apk = new byte[300 * 1024];
	private File saved;

	@Before
	public void serve() throws Exception {
		// Seed 7 makes the same content on every run.
		new Random(7).nextBytes(apk);
		Files.write(new File(served.getRoot(), "update.apk").toPath(), apk);
		// Port 0 lets the system pick a free port, read back from the server address.
		server = UpdateServer.start(0, served.getRoot());
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saved = new File(HttpTool.getSDPath(), "zjs.apk");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private ProgressAppDown down(String url) {
		GameApp game = Robolectric.buildActivity(GameApp.class).setup().get();
		GameApp.Down(url);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(ProgressAppDown.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ProgressAppDown.class, started).setup().get();
	}

	private static void awaitFinish(ProgressAppDown screen) throws InterruptedException {
		// Up to 100 tries of 50 ms, about five seconds, idling the main looper each time so work
		// posted back to it runs.
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsSavesAndStartsTheInstaller() throws Exception {
		ProgressAppDown screen = down(base + "update.apk");
		// Assumes the bar is the second child of the screen's RelativeLayout.
		ProgressBar bar = (ProgressBar) ((RelativeLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		awaitFinish(screen);
		assertTrue(screen.isFinishing());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertEquals(300, bar.getMax());
		// Only checks that progress moved, not that it reached 300.
		assertTrue(bar.getProgress() > 0);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(saved), install.getData());
	}

	@Test
	public void missingFileSavesNothingAndCloses() throws Exception {
		ProgressAppDown screen = down(base + "none.apk");
		awaitFinish(screen);
		assertTrue(screen.isFinishing());
		assertFalse(saved.exists());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void httpToolFetchesOnlyOn200AndSaves() throws Exception {
		// The 404 for a missing file gives null, so only a 200 answer yields content.
		assertNull(HttpTool.getHttpEntry(base + "none.apk"));
		File out = served.newFile();
		HttpTool.save(HttpTool.getHttpEntry(base + "update.apk").getContent(), out.getPath());
		assertArrayEquals(apk, Files.readAllBytes(out.toPath()));
	}
}
