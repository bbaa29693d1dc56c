package com.belrevex.talkingcat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.dalmevel.framework.Sound;
import com.dalmevel.framework.impl.AndroidGame;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the game as Android runs it: launches TalkingBabyBoy, taps its render view in
 * frame-buffer coordinates and waits, on the main thread, while the game loop runs.
 */
class Player {

	final ActivityController<TalkingBabyBoy> controller;
	final TalkingBabyBoy game;

	Player() {
		// Left set by an earlier game in this JVM, as a new process would not have them.
		BabyScreen.BabyScreenOn = false;
		LoadingScreen.progressD = null;
		controller = Robolectric.buildActivity(TalkingBabyBoy.class).create().start().resume();
		game = controller.get();
	}

	Player toMenu() {
		return waitFor(() -> game.getCurrentScreen() instanceof MainMenuScreen);
	}

	Player toBaby() {
		toMenu();
		// (240, 150) on the main menu leads to BabyScreen.
		tap(240, 150);
		return waitFor(() -> game.getCurrentScreen() instanceof BabyScreen);
	}

	BabyScreen baby() {
		return (BabyScreen) game.getCurrentScreen();
	}

	/** A touch-down and touch-up at (x, y) of the 480x800 frame buffer. */
	Player tap(int x, int y) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content))
				.getChildAt(0);
		View renderView = layout.getChildAt(0);
		// This maps the 480x800 buffer onto the display. On a 320x480 display scaleX is 1.5, so x
		// 240 becomes 240.5 / 1.5 ≈ 160.33. The +0.5 aims at the pixel's middle so that scaling
		// back lands on x.
		float scaleX = 480f / game.getWindowManager().getDefaultDisplay().getWidth();
		float scaleY = 800f / game.getWindowManager().getDefaultDisplay().getHeight();
		long now = SystemClock.uptimeMillis();
		// Both events share one down time, as a single gesture.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) / scaleX,
					(y + 0.5f) / scaleY, 0);
			renderView.dispatchTouchEvent(event);
			event.recycle();
		}
		return this;
	}

	Player back() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		return this;
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	Player waitFor(Callable<Boolean> condition) {
		// Wall-clock time, because the loop's thread runs in real time.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					// AssertionError is an Error, so the catch below leaves it unwrapped.
					fail("timed out");
				}
				idle();
				// The sleep gives the game loop's thread time to advance.
				Thread.sleep(5);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// One last pass runs what the final check left queued.
		return idle();
	}

	/** Runs what is queued on the main looper. */
	Player idle() {
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Wraps each loaded sound so that the test hears, in order, the names of those played. */
	List<String> listen() throws IllegalAccessException {
		// A copy-on-write list, since sounds may be played from the loop's thread while the test
		// reads the list.
		List<String> heard = new CopyOnWriteArrayList<String>();
		for (Field field : Assets.class.getFields()) {
			if (field.getType() == Sound.class) {
				Sound sound = (Sound) field.get(null);
				field.set(null, new Sound() {
					@Override
					public void play(float volume) {
						// This records the Assets field's name, which survives the wrapping.
						heard.add(field.getName());
						sound.play(volume);
					}

					@Override
					public void dispose() {
						sound.dispose();
					}
				});
			}
		}
		return heard;
	}

	/** A field of the game's activity that the framework keeps to itself. */
	Object field(String name) throws ReflectiveOperationException {
		// The field is declared on AndroidGame, so looking it up on TalkingBabyBoy would not find
		// it.
		Field field = AndroidGame.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(game);
	}

	/** The file that the baby records the microphone into. */
	static File recording() {
		return new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.belrevex.talkingcat", ".talkcatspeech.pcm");
	}

	/** Stops the game loop and the recording. */
	void quit() {
		// Pausing the activity is what stops the loop and the recording.
		controller.pause();
	}
}
