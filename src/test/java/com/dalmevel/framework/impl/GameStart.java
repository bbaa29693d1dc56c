package com.dalmevel.framework.impl;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.belrevex.talkingcat.MainMenuScreen;
import com.belrevex.talkingcat.TalkingBabyBoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/**
 * The README's start (no test): launches the game as Android does, lets its loop run until the
 * main menu has been presented, and writes the frame buffer to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		ActivityController<TalkingBabyBoy> controller = Robolectric
				.buildActivity(TalkingBabyBoy.class).create().start().resume();
		AndroidGame game = controller.get();
		// The loop switches screens on its own thread, so we poll while running the main looper.
		while (!(game.getCurrentScreen() instanceof MainMenuScreen)) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// a few passes of the loop present the menu
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing stops the loop so that the frame buffer is not drawn to while it is compressed.
		controller.pause();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			game.renderView.frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main menu written to target/screen.png");
	}
}
