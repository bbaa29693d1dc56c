/*
 * Drives the baby screen in a real game activity under Robolectric: each test taps frame-buffer
 * points, then waits until a sound, frame or flag shows the mode took hold. Rather than waiting
 * out the screen's timers, the tests subtract whole seconds from animTime or recTime so the next
 * frames see them as run out. The list from listen() fills with the names of sounds as they play,
 * so tests check both which played and in what order.
 */
package com.belrevex.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;

import com.dalmevel.framework.impl.AndroidGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BabyScreenTest {

	/**
	 * One second in nanoseconds, the unit subtracted from animTime and recTime.
	 */
	static final long SECOND = 1000000000L;

	Player player;

	@After
	public void quit() {
		player.quit();
	}

	@Test
	public void cryingCyclesItsFramesAndEndsAfterSixSeconds() throws Exception {
		player = new Player().toBaby();
		List<String> heard = player.listen();
		BabyScreen baby = player.baby();

		// (240, 450) is the cry zone; seeing cryingTwo shows the frames move past the first.
		player.tap(240, 450).waitFor(() -> baby.baby == Assets.cryingTwo);
		assertTrue(baby.crying);
		assertEquals(Arrays.asList("crying"), heard);

		// Seven seconds back passes the six-second crying, so the next frame ends it and stops
		// animating.
		baby.animTime -= 7 * SECOND;
		player.waitFor(() -> !baby.crying && !baby.shouldAnimate);
	}

	@Test
	public void eachZoneSetsItsModeAndTheLastZoneHitWins() throws Exception {
		player = new Player().toBaby();
		List<String> heard = player.listen();
		BabyScreen baby = player.baby();

		// (240, 600) starts dancing with one of the laugh sounds.
		player.tap(240, 600).waitFor(() -> heard.size() == 1);
		assertTrue(heard.get(0).startsWith("laugh") && baby.dancing);

		// (240, 700) farts, and farting turns dancing off, so only one mode runs.
		player.tap(240, 700).waitFor(() -> heard.size() == 2);
		assertEquals("fart", heard.get(1));
		assertTrue(baby.farting && !baby.dancing);

		// (150, 450) lies in the cry zone and in the nap zone after it
		player.tap(150, 450).waitFor(() -> heard.size() == 4);
		assertEquals(Arrays.asList("crying", "nap"), heard.subList(2, 4));
		assertTrue(baby.napping && !baby.crying && !baby.farting);

		// (450, 375) opens the publisher's store search instead of a mode.
		player.tap(450, 375).waitFor(() -> shadowOf(player.game).peekNextStartedActivity() != null);
		assertEquals("http://play.google.com/store/search?q=pub:ExampleGames",
				shadowOf(player.game).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedingCarriesTheBowlThenEatsThenFarts() throws Exception {
		player = new Player().toBaby();
		List<String> heard = player.listen();
		BabyScreen baby = player.baby();

		// The bowl first moves down past y 225 with no sound; then eat plays and the bowl ends at
		// x -300.
		player.tap(250, 300).waitFor(() -> baby.bowlY > 225);
		assertTrue(baby.feeding && heard.isEmpty());
		player.waitFor(() -> heard.contains("eat"));
		assertEquals(-300, baby.bowlX);

		// Wait until animTime is nonzero so the five-second shift applies to a running timer,
		// which ends feeding with the fart.
		player.waitFor(() -> baby.animTime != 0);
		baby.animTime -= 5 * SECOND;
		player.waitFor(() -> baby.farting);
		assertEquals(Arrays.asList("eat", "fart"), heard);
		assertFalse(baby.feeding);
	}

	@Test
	public void theBallBouncesWithSoundsThenCloses() throws Exception {
		player = new Player().toBaby();
		List<String> heard = player.listen();
		BabyScreen baby = player.baby();

		// (388, 220) starts the ball with the balling sound.
		player.tap(388, 220).waitFor(() -> heard.contains("balling"));
		assertTrue(baby.playingBall);

		// Eight seconds back brings the playball sound; four more end the ball game with the ball
		// at x 343.
		baby.animTime -= 8 * SECOND;
		player.waitFor(() -> heard.contains("playball"));
		baby.animTime -= 4 * SECOND;
		player.waitFor(() -> !baby.playingBall);
		assertEquals(343, baby.ballX);
	}

	@Test
	public void aModeOrAPauseDuringTheRecordingStartsANewRecordingAfterwards() throws Exception {
		player = new Player().toBaby();
		BabyScreen baby = player.baby();
		// Four seconds back on animTime is enough for a recording to begin.
		baby.animTime -= 4 * SECOND;
		player.waitFor(() -> AndroidGame.Recording);

		player.tap(240, 450).waitFor(() -> baby.baby == Assets.cryingTwo);
		baby.animTime -= 7 * SECOND;
		// After the crying cuts in, the screen records again rather than playing the cut-short
		// recording, so recPlaying stays false.
		player.waitFor(() -> !baby.crying && AndroidGame.Recording);
		assertFalse(baby.recPlaying);

		// A pause and resume of the activity also leads to a fresh recording.
		player.controller.pause().resume();
		player.waitFor(() -> AndroidGame.Recording);
	}

	@Test
	public void theBabyRecordsTheMicrophoneAndPlaysItBackAtDoubleRate() throws Exception {
		// The microphone yields the ramp 0, 7, 14 and so on, so the file can be checked; reads
		// after 6000 samples return nothing.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int sent;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				if (sent > 6000) {
					return 0;
				}
				for (int i = 0; i < size; i++) {
					data[offset + i] = (short) (7 * sent++);
				}
				return size;
			}
		});
		// Deleting any earlier file lets its length show this recording alone.
		File recording = Player.recording();
		recording.delete();
		player = new Player().toBaby();
		BabyScreen baby = player.baby();
		baby.animTime -= 4 * SECOND;

		player.waitFor(() -> AndroidGame.Recording && recording.length() > 0);
		// Thirteen seconds back on recTime ends the recording and starts playback.
		baby.recTime -= 13 * SECOND;
		player.waitFor(() -> player.field("audioTrack") != null
				&& ((AudioTrack) player.field("audioTrack")).getPlayState() == AudioTrack.PLAYSTATE_PLAYING);

		// The track must play at 44100 Hz, which the test name calls double rate.
		assertEquals(44100, ((AudioTrack) player.field("audioTrack")).getSampleRate());
		try (DataInputStream in = new DataInputStream(new FileInputStream(recording))) {
			// The file holds the samples in order as big-endian 16-bit values, the byte order
			// DataInputStream reads; 7 * 3999 = 27993 still fits a short.
			for (int i = 0; i < 4000; i++) {
				assertEquals((short) (7 * i), in.readShort());
			}
		}
		player.waitFor(() -> baby.baby == Assets.talkingTwo);
	}
}
