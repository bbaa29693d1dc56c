/*
 * Drives the interactive baby screen. Each update reads touch events, maps tapped rectangles to
 * one mode (crying, laughing and dancing, farting, feeding, ball play, napping or music), and then
 * advances that mode's sprite frames, sounds and object positions. present draws the current
 * sprite, the mango bowl and the ball at the coordinates update left. The mode booleans, animTime
 * and tickTime are shared between these steps, and each timed mode ends by clearing shouldAnimate.
 * While nothing animates and no food is being carried, update runs a recording cycle through the
 * ActivityListener: it records, plays the recording back at 13 s and starts over after 26 s.
 */
package com.belrevex.talkingcat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BabyScreen extends Screen {
	enum GameState {
		Running, Paused
	}

	/**
	 * These are static, so every instance shares them and they keep their values after the screen
	 * is replaced; each tap that pauses a playing track sets TrackState to 2.
	 */
	public static boolean TrackPlaying, TrackLoaded, BabyScreenOn, shouldAnimate;
	public static int TrackState;
	/**
	 * Seconds gathered toward the next frame step; they are used up in Tick-sized pieces, so one
	 * long frame can advance several animation frames.
	 */
	float tickTime = 0;
	GameState state = GameState.Running;
	ActivityListener listener;
	Activity activity;
	boolean crying, dancing, farting, feeding, playingBall, ballGoneUp,
			ballGoneRight, startRecording, recording, recPlaying, 
			playBounceSound, napping;
	float catchMangoTickTime = 0;
	ArrayList<Pixmap> cryingAnim = new ArrayList<Pixmap>(5);
	ArrayList<Pixmap> dancingAnim = new ArrayList<Pixmap>(6);
	ArrayList<Pixmap> talkingAnim = new ArrayList<Pixmap>(4);
	ArrayList<Pixmap> fartAnim = new ArrayList<Pixmap>(8);
	ArrayList<Pixmap> eatAnim = new ArrayList<Pixmap>(3);
	/**
	 * This is set when the screen is constructed, so Assets.dancingOne must already be loaded
	 * before a BabyScreen is created.
	 */
	Pixmap baby = Assets.dancingOne;
	int cryAnimCurrentFrame = 0, talkAnimCurrentFrame = 0, danceAnimCurrentFrame = 0,
			fartAnimCurrentFrame = 0, eatAnimCurrentFrame = 0,
			feedingAnimCurrentFrame = 0, bowlX, bowlY, ballX, ballY;
	/**
	 * animTime is the System.nanoTime stamp at which the current mode began animating, with 0
	 * meaning not yet stamped; recTime does the same for the recording cycle.
	 */
	long animTime, recTime = 0;
	float laughLength;
	/**
	 * Seconds per animation frame (0.2 s gives 5 frames per second) and per eating frame (0.4 s).
	 */
	public static float Tick = 0.2f, catchMangoTick = 0.4f;
	/**
	 * Ball speed in pixels per second on both axes; one 308-pixel vertical pass from 350 to 658
	 * takes about 0.44 s.
	 */
	static int ballVel = 700;

	public BabyScreen(Game game) {
		super(game);
		// Both casts require the Game object to also be an ActivityListener and an Activity;
		// otherwise a ClassCastException is thrown here.
		listener = (ActivityListener) game;
		activity = (Activity) game;
		laughLength = 3f;
		animTime = 0;
		BabyScreenOn = true;
		farting = false;
		feeding = false;

		playingBall = false;
		// The screen opens in dancing mode with shouldAnimate set, so it dances for laughLength (3
		// s) and then goes idle, which starts a recording.
		dancing = true;
		crying = false;
		TrackPlaying = false;
		shouldAnimate = true;
		ballGoneUp = false;
		startRecording = false;
		recPlaying = false;
		playBounceSound = true;
		napping = false;
		Assets.iAmBabyBoy.play(1);

		AndroidGame.Recording = false;
		animTime = 0;

		bowlX = 190;
		bowlY = 225;

		// The ball's start position equals the top-left corner of its tap rectangle; other code
		// paths put the bowl back at 206,225 rather than 190,225.
		ballX = 343;
		ballY = 175;

		// Add crying images to list
		cryingAnim.add(Assets.cryingOne);
		cryingAnim.add(Assets.cryingTwo);
		cryingAnim.add(Assets.cryingThree);
		cryingAnim.add(Assets.cryingFour);
		// cryingThree appears twice, which gives the five-frame cycle that update steps with % 5.
		cryingAnim.add(Assets.cryingThree);

		// Dancing
		dancingAnim.add(Assets.dancingOne);
		dancingAnim.add(Assets.dancingTwo);
		dancingAnim.add(Assets.dancingThree);
		dancingAnim.add(Assets.dancingFour);
		dancingAnim.add(Assets.dancingFive);
		dancingAnim.add(Assets.dancingSix);

		// Talking
		talkingAnim.add(Assets.talkingOne);
		talkingAnim.add(Assets.talkingTwo);
		talkingAnim.add(Assets.talkingThree);
		talkingAnim.add(Assets.talkingFour);

		// Fart
		fartAnim.add(Assets.dancingFour);
		fartAnim.add(Assets.dancingOne);
		fartAnim.add(Assets.dancingOne);

		// Eat
		eatAnim.add(Assets.cryingOne);
		eatAnim.add(Assets.dancingOne);
		eatAnim.add(Assets.dancingTwo);
	}

	@Override
	public void update(float deltaTime) {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Touch events are fetched every frame but handled only while state is Running.
		if (state == GameState.Running) {
			updateRunning(touchEvents, deltaTime);

		}

	}

	/**
	 * Works in two phases: first each TOUCH_DOWN is tested against fixed screen rectangles, then
	 * the current mode is advanced by deltaTime. After the mic/crying pair the tap blocks are
	 * separate ifs, so where rectangles overlap (the laugh and nap areas share x 143–172, y
	 * 539–670) both sounds play and the later block's flags win.
	 */
	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		Random rand;

		int len = touchEvents.size(), l;
		Input.TouchEvent event = null;
		for (l = 0; l < len; l++) {

			try {
				event = touchEvents.get(l);
			} catch (Exception e) {
				// Do nothing
			}

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (event.x >= 60 && event.x <= 150 && event.y >= 180
						&& event.y <= 270) {
					// Mic button: shows an interstitial, then opens PersonalAssistant;
					// startActivity is posted with runOnUiThread so that it runs on the UI thread.
					listener.showInterstitial();
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							activity.startActivity(new Intent(activity,
									PersonalAssistant.class));

						}
					});
				}

				else if (event.x >= 107 && event.x <= 387 && event.y >= 391
						&& event.y <= 518) {
					// Each mode tap follows the same pattern: play the mode's sound, set its own
					// flag and clear the others, stop recording, pause any playing track, and put
					// the bowl and ball back at their rest positions.
					Assets.crying.play(1);
					shouldAnimate = true;
					feeding = false;
					playingBall= false;
					crying = true;
					dancing = false;
					farting = false;
					napping = false;
					AndroidGame.Recording = false;
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}
					bowlX = 206;
					bowlY = 225;
					ballX = 343;
					ballY = 175;

				}
				if (event.x >= 143 && event.x <= 343 && event.y >= 539
						&& event.y <= 670) {

					rand = new Random();

					// nextInt(2) picks one of two laughs; the laughLength it sets (3 or 6 s) later
					// decides when dancing stops.
					int i = rand.nextInt(2);
					if (i == 0) {
						Assets.laughOne.play(1);
						laughLength = 3;
					} else {
						Assets.laughTwo.play(1);
						laughLength = 6;

					}
					shouldAnimate = true;
					dancing = true;
					feeding = false;
					playingBall = false;
					crying = false;
					farting = false;
					napping = false;
					AndroidGame.Recording = false;
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}
					bowlX = 206;
					bowlY = 225;
					ballX = 343;
					ballY = 175;
				}
				if (event.x >= 149 && event.x <= 319 && event.y >= 674
						&& event.y <= 780) {
					
					Assets.fart.play(1);
					shouldAnimate = true;
					farting = true;
					feeding = false;
					playingBall = false;
					dancing = false;
					crying = false;
					napping = false;
					AndroidGame.Recording = false;
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}
					bowlX = 206;
					bowlY = 225;
					ballX = 343;
					ballY = 175;

				}

				//If bowl is tapped
				
				if (event.x >= 206 && event.x <= 296 && event.y >= 225
						&& event.y <= 355) {
					// Feeding turns shouldAnimate off, so the carry phase below moves the bowl
					// instead of stepping frames; the bowl is not reset here because it is the
					// object that gets moved.
					shouldAnimate = false;
					baby = Assets.talkingThree;
					feeding = true;
					playingBall = false;
					farting = false;
					dancing = false;
					crying = false;
					napping = false;
					AndroidGame.Recording = false;
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}

					ballX = 343;
					ballY = 175;
				}

				if (event.x >= 343 && event.x <= 433 && event.y >= 175
						&& event.y <= 265) {
					
					shouldAnimate = true;
					feeding = false;
					playingBall = true;
					playBounceSound = true;
					farting = false;
					dancing = false;
					crying = false;
					napping = false;
					
					AndroidGame.Recording = false;
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}
					
					bowlX = 206;
					bowlY = 225;
					ballX = 343;
					ballY = 175;
				}

				if (event.x >= 0 && event.x <= 172 && event.y >= 416
						&& event.y <= 721) {
					
					Assets.nap.play(1);
					shouldAnimate = true;
					feeding = false;
					playingBall = false;
					farting = false;
					dancing = false;
					crying = false;
					napping = true;
					AndroidGame.Recording = false;
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}
					bowlX = 206;
					bowlY = 225;
					ballX = 343;
					ballY = 175;
				}

				if (event.x >= 201 && event.x <= 296 && event.y >= 106
						&& event.y <= 201) {
					// Music button: asks the listener to load a track and pauses any playing one;
					// shouldAnimate is left as it is.
					listener.loadTrack();
					
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						listener.pauseTrack();

					}
					
					feeding = false;
					playingBall = false;
					farting = false;
					dancing = false;
					crying = false;
					napping = false;
					AndroidGame.Recording = false;

					bowlX = 206;
					bowlY = 225;
					ballX = 343;
					ballY = 175;
				}

				if (event.type == Input.TouchEvent.TOUCH_DOWN) {
					// Any touch-down, inside a rectangle or not, resets animTime, so the next
					// animating frame restarts the mode timer.
					animTime = 0;

				
				if (event.x >= 409 && event.x <= 493 && event.y >= 333
						&& event.y <= 417) {

					// More button: opens a store search through ACTION_VIEW, started on the UI
					// thread.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							activity.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("http://play.google.com/store/search?q=pub:ExampleGames")));

						}
					});
				}
				}
			}
		
		}

		// Idle phase: nothing is animating and no food is on its way.
		if (!shouldAnimate && !feeding) {
			
			// +++++++++++++++++RECORD TIME+++++++++++++++++++++++
			if (!recPlaying)
				baby = Assets.listening;

			// The first idle frame starts a cycle by stamping recTime and starting a recording;
			// listener exceptions are caught so that the game loop keeps running.
			if (!startRecording) {
				startRecording = true;
				recPlaying = false;
				if (recTime == 0) {
					recTime = System.nanoTime();
				}
				try {
					listener.rec();
				} catch (Exception e) {

				}
			}

			// Timeline from the stamp: playback starts at 13 s, the talking frames cycle from 13
			// to 24 s, the listening image shows from 24 s, and at 26 s the cycle resets so the
			// next frame records again.
			float recordElapsed = (System.nanoTime() - recTime) / 1000000000.0f;
			if (recordElapsed >= 13 && recPlaying == false) {
				recPlaying = true;
				AndroidGame.Recording = false;
				try {
					listener.playRec();
				} catch (Exception e) {

				}

			}
			if (recPlaying) {
			tickTime += deltaTime;

			// Animates baby while the recording is played back
			while (tickTime > Tick) {
				tickTime -= Tick;
				// Pre-increment followed by % 4 steps through frames 1, 2, 3, 0 and so on.
				talkAnimCurrentFrame = (++talkAnimCurrentFrame) % 4;
				baby = talkingAnim.get(talkAnimCurrentFrame);
			}
			}

			if (recPlaying && recordElapsed >= 24) {
				baby = Assets.listening;

			}

			if (recPlaying && recordElapsed >= 26) {
				// Clearing startRecording makes the block above restart recording on the next
				// frame, and that restart also clears recPlaying.
				startRecording = false;
				recTime = 0;
				try {
					listener.stopPlaying();
				} catch (Exception e) {

				}
			}
		} else {
			// A mode's tap stopped the recording, so the next idle phase starts a new cycle.
			startRecording = false;
			recTime = 0;
		}

		// Carry phase: the bowl moves left to x 200 at 100 px/s and down to y 528 at 190 px/s.
		// Compound assignment on an int truncates, so bowlY 225 with deltaTime 0.016 becomes
		// (int)(225 + 3.04) = 228.
		if (feeding && !shouldAnimate) {
			
			
			// Carry food to the baby
			if (bowlX > 200) {
				bowlX -= 100 * deltaTime;

			} else {
				bowlX = 200;
			}

			// Stop carrying food to baby at distance from baby
			if (bowlY < 528) {
				
				// From y 400 onward the eating frames alternate every 0.4 s between eatAnim
				// indices 0 and 1.
				if (bowlY >= 400) {
				
					catchMangoTickTime += deltaTime;
					while (catchMangoTickTime > catchMangoTick) {
						catchMangoTickTime -= catchMangoTick;
						feedingAnimCurrentFrame = (++feedingAnimCurrentFrame) % 2;
						baby = eatAnim.get(feedingAnimCurrentFrame);
					}
				}
				
				bowlY += 190 * deltaTime;
			} else {
				bowlY = 528;
			}

			// Food has reached the baby
			if (bowlX == 200 && bowlY == 528) {
				// Start animation
				bowlX = -300;
				bowlY = 820;
				shouldAnimate = true;
				Assets.eat.play(1);
			}
		}
		// Update Animation frame
		if (shouldAnimate) {
			tickTime += deltaTime;
			
			// Dancing, or a playing track, cycles the six dance frames; crying cycles five frames,
			// and farting reuses the dance frames. Feeding shows a fixed frame, and ball play
			// leaves baby to the ball code below.
			while (tickTime > Tick) {
				tickTime -= Tick;
				
				if(dancing || TrackPlaying)
					danceAnimCurrentFrame = (++danceAnimCurrentFrame) % 6;
				else{
				if (crying)
					cryAnimCurrentFrame = (++cryAnimCurrentFrame) % 5;
				else if (farting)
					danceAnimCurrentFrame = (++danceAnimCurrentFrame) % 6;
				}
			
				if (!dancing && !TrackPlaying ) {
					if (farting)
						baby = dancingAnim.get(danceAnimCurrentFrame);
					else if(crying)
						baby = cryingAnim.get(cryAnimCurrentFrame);
					else if(feeding)
						baby = Assets.cryingOne;
				}else
				baby = dancingAnim.get(danceAnimCurrentFrame);
			}

			if (playingBall) {

				if (ballGoneUp) {

					// Vertical bounce: while ballGoneUp is set, y grows to 658 and the bounce
					// sound plays at that end; otherwise y shrinks to 350. From the start y of
					// 175, the first frame clamps straight to 350.
					if (ballY < 658) {
						ballY += ballVel * deltaTime;
					} else {
						ballY = 658;
						ballGoneUp = false;
						if (playBounceSound == true)
							Assets.balling.play(1);

					}

				} else {

					if (ballY > 350) {
						ballY -= ballVel * deltaTime;
					} else {
						ballY = 350;
						ballGoneUp = true;
					}

				}

				if (ballGoneRight) {

					// Horizontal bounce between x 100 and 260, with a different sprite at each
					// end; from the start x of 343, the first frame clamps to 260.
					if (ballX > 100) {
						ballX -= ballVel * deltaTime;
					} else {
						ballX = 100;
						ballGoneRight = false;
						if (playBounceSound == true)
							Assets.balling.play(1);
						baby = Assets.dancingFour;
						
					}

				} else {

					if (ballX < 260) {
						ballX += ballVel * deltaTime;
					} else {
						ballX = 260;
						ballGoneRight = true;
						baby = Assets.dancingOne;
					}

				}

			}

			if (animTime == 0)
				animTime = System.nanoTime();
			float timeElapsed = (System.nanoTime() - animTime) / 1000000000.0f;

			// Each timed mode ends by clearing its flag and shouldAnimate, which hands the next
			// frame to the idle recording phase; return skips the remaining checks.
			if (dancing == true && timeElapsed > laughLength) {
				baby = Assets.dancingOne;
				shouldAnimate = false;
				dancing = false;
				return;
			}

			if (farting && (timeElapsed > 6)) {
				baby = Assets.dancingOne;
				shouldAnimate = false;
				farting = false;
				return;
			}

			if (crying && (timeElapsed > 6)) {
				baby = Assets.talkingThree;
				shouldAnimate = false;
				crying = false;
				return;
			}

			// Feeding does not end in idle: after 4 s of eating it switches to farting, resets
			// animTime so the 6-second fart timer starts fresh, and puts the bowl back.
			if (feeding && (timeElapsed > 4)) {
				animTime = 0;
				farting = true;
				feeding = false;
				playingBall = false;
				dancing = false;
				crying = false;
				TrackPlaying = false;
				Assets.fart.play(1);
				bowlX = 206;
				bowlY = 225;
				return;
			}
			
			if (napping && (timeElapsed > 7)) {
				baby = Assets.dancingOne;
				shouldAnimate = false;
				napping = false;
				return;
			}
			
			if (playingBall) {
				// After 7 s the bounce sounds are muted and the closing sound plays once. The flag
				// is restored when a ball game starts, and when it ends at 11 s.
				if(timeElapsed > 7 && playBounceSound == true){
					playBounceSound = false;
					Assets.playball.play(1);
				}
				
				if (timeElapsed > 11) {
					baby = Assets.dancingTwo;
					shouldAnimate = false;
					playingBall = false;
					// ballGoneUp is cleared, so the next ball game again starts by moving toward y
					// 350.
					ballGoneUp = false;
					ballX = 343;
					ballY = 175;
					playBounceSound = true;
					return;
				}
			}

		}

	}

	@Override
	public void present(float deltaTime) {

		Graphics g = game.getGraphics();
		// Drawn back to front: the background first, then the more and mic buttons at the
		// positions their tap rectangles use, then the scene.
		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.more, 399, 333);
		g.drawPixmap(Assets.mic, 60, 180);

		if (state == GameState.Running) {
			// While napping, the hammock is drawn lower and the napping sprite takes the place of
			// baby.
			if (napping){
				g.drawPixmap(Assets.hammock, 120, 610);
				g.drawPixmap(Assets.napping, 82, 230);
			}
			else{
				g.drawPixmap(Assets.hammock, 0, 515);
				g.drawPixmap(baby, 82, 320);
			}
			
			// After eating, the bowl sits at (-300, 820), which is off screen, so it is not
			// visible until it is reset.
			g.drawPixmap(Assets.mango, bowlX, bowlY);
			g.drawPixmap(Assets.ball, ballX, ballY);
			g.drawPixmap(Assets.playMusic, 201, 106);

		}

	}

	@Override
	public void pause() {
		// Only a playing track is paused; TrackPlaying stays true so that resume can restart it.
		if (TrackPlaying) {
			listener.pauseTrack();
		
	}
		// Recording is always switched off when the app is paused, whether or not a track is
		// playing, and a new cycle starts on resume.
		AndroidGame.Recording = false;
		startRecording = false;
		recTime = 0;
	}

	@Override
	public void resume() {
		if (TrackPlaying) {
			listener.resumeTrack();
		}
	}

	@Override
	public void dispose() {

	}

}
