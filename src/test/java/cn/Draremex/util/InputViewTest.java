/*
 * Drives the text-input round trip: GameApp.ShowIme starts InputView for a result, the test builds
 * that activity from the started intent, edits or closes it, and reads the text returned in the
 * "result" extra; one test also hands the result back to GameApp, which must pass it on to
 * NativeLib.SendImeText.
 */
package cn.Draremex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InputViewTest {

	private static InputView open(GameApp game, String text, boolean multiLine) {
		GameApp.ShowIme(text, multiLine);
		// Lets work queued on the main looper run, so the activity ShowIme starts is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(GameApp.IME_REQUEST_CODE, started.requestCode);
		return Robolectric.buildActivity(InputView.class, started.intent).setup().get();
	}

	private static View child(InputView input, int i) {
		// Assumes a layout whose first content child holds the button at index 0 and the EditText
		// at index 1.
		return ((ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	private static EditText edit(InputView input) {
		return (EditText) child(input, 1);
	}

	@Test
	public void buttonReturnsTheEditedTextToTheEngine() throws Exception {
		GameApp game = Robolectric.buildActivity(GameApp.class).setup().get();
		InputView input = open(game, "name", false);
		assertEquals("name", edit(input).getText().toString());
		// A single-line request gives a one-line editor; the multi-line test expects more than one
		// line.
		assertEquals(1, edit(input).getMaxLines());
		edit(input).setText("player one");
		((Button) child(input, 0)).performClick();
		assertTrue(input.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		// receiveResult matches this intent to the one started earlier to find the request code,
		// then delivers the result GameApp would get from the system.
		shadowOf(game).receiveResult(new Intent(game, InputView.class), Activity.RESULT_OK, shadowOf(input).getResultIntent());
		assertEquals(Arrays.<Object>asList("player one"), ShadowNativeLib.await("SendImeText").args);
	}

	@Test
	public void backImeDoneAndEnterReturnTheText() {
		GameApp game = Robolectric.buildActivity(GameApp.class).setup().get();
		InputView input = open(game, "line 1\nline 2", true);
		assertTrue(edit(input).getMaxLines() > 1);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(input.isFinishing());
		assertEquals("line 1\nline 2", shadowOf(input).getResultIntent().getStringExtra("result"));

		input = open(game, "done", false);
		edit(input).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(input.isFinishing());
		assertEquals("done", shadowOf(input).getResultIntent().getStringExtra("result"));

		input = open(game, "enter", false);
		edit(input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Enter finishes only on key-up: after the down event the activity is still open.
		assertFalse(input.isFinishing());
		edit(input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(input.isFinishing());
		assertEquals("enter", shadowOf(input).getResultIntent().getStringExtra("result"));
	}
}
