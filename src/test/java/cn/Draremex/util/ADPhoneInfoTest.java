/*
 * Builds ADPhoneInfo from a Service on an 800x480 landscape mdpi screen and expects the width
 * capped at 640, the height 480, and the model and version strings filtered.
 */
package cn.Draremex.util;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ADPhoneInfoTest {
	static class GameService extends Service {
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void fromAServiceWidthIsCapped() {
		// Expected filtering: "Nexus 7&2" becomes "Nexus_7_2", with the space and & each turned to
		// _, and "5.0 beta" becomes "5.0_", losing the letters.
		ShadowBuild.setModel("Nexus 7&2");
		ShadowBuild.setVersionRelease("5.0 beta");
		ADPhoneInfo info = new ADPhoneInfo(Robolectric.setupService(GameService.class));
		assertEquals(640, info.PHONE_SCREEN_WIDTH);
		assertEquals(480, info.PHONE_SCREEN_HEIGHT);
		assertEquals("Nexus_7_2", info.PHONE_OS_MODEL);
		assertEquals("5.0_", info.PHONE_OS_VERSION);
		assertEquals("111145678954321", info.PHONE_ID);
	}
}
