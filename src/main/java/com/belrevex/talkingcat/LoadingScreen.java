/*
 * Loads every sound and image into the static Assets fields and then moves the game to
 * MainMenuScreen. update posts an indeterminate progress dialog to the UI thread and then runs the
 * loading right away on the calling thread, so all loading happens within a single update call.
 * When loading ends, the dialog is dismissed if it is showing and setScreen hands control to the
 * menu. Screens created afterwards read Assets directly, so they depend on this loading having run
 * first.
 */
package com.belrevex.talkingcat;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Screen;

public class LoadingScreen extends Screen{

	Graphics g;
	Activity activity;
	/**
	 * This is static and is assigned on the UI thread, so it may still be null when loadAssets
	 * checks it.
	 */
	static ProgressDialog progressD;
	public LoadingScreen(Game game) {
		super(game);
		
	}

	@Override
	public void update(float deltaTime) {
		// The graphics and activity are fetched here rather than in the constructor; loadAssets
		// needs g to be set before it runs.
		g = game.getGraphics();
		activity = (Activity)game;
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The final true makes the dialog indeterminate, and setCancelable lets the back
				// key dismiss it.
				progressD = ProgressDialog.show(activity,
						activity.getResources().getString(R.string.loading_app),
						activity.getResources().getString(R.string.please_wait), true);
				progressD.setCancelable(true);
				
			}
		});
		loadAssets();

	}

	private void loadAssets()
	{
		
		//Audio
		
		Assets.crying = game.getAudio().newSound("crying.ogg");
		Assets.fart = game.getAudio().newSound("cut_and_run_96k.ogg");
		Assets.laughOne = game.getAudio().newSound("laugh_one.ogg");
		Assets.laughTwo = game.getAudio().newSound("laugh_two.ogg");
		Assets.eat = game.getAudio().newSound("eating.ogg");
		Assets.playball = game.getAudio().newSound("playball.ogg");
		Assets.balling = game.getAudio().newSound("balling.ogg");
		Assets.iAmBabyBoy = game.getAudio().newSound("iambabyboy.ogg");
		Assets.nap = game.getAudio().newSound("snooring.ogg");
		
		
		
	    // Images
		Assets.background = g.newPixmap("bg.jpg",
				Graphics.PixmapFormat.RGB565);
		
		Assets.cryingOne = g.newPixmap("crying_one.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.cryingTwo = g.newPixmap("crying_two.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.cryingThree = g.newPixmap("crying_three.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.cryingFour = g.newPixmap("crying_four.png",
				Graphics.PixmapFormat.ARGB4444);
		
		
		Assets.dancingOne = g.newPixmap("dancing_one.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.dancingTwo = g.newPixmap("dancing_two.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.dancingThree = g.newPixmap("dancing_three.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.dancingFour = g.newPixmap("dancing_four.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.dancingFive = g.newPixmap("dancing_five.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.dancingSix = g.newPixmap("dancing_six.png",
				Graphics.PixmapFormat.ARGB4444);
		

		Assets.next = g.newPixmap("next.png",
				Graphics.PixmapFormat.ARGB4444);
		

		Assets.talkingOne = g.newPixmap("talking_one.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.talkingTwo = g.newPixmap("talking_two.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.talkingThree = g.newPixmap("talking_three.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.talkingFour = g.newPixmap("talking_four.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.listening = g.newPixmap("listening.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.napping = g.newPixmap("napping.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.hammock = g.newPixmap("hammock.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.mic = g.newPixmap("mic.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.crossPromo = g.newPixmap("cross_promo.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.twitter = g.newPixmap("twitter.png",
				Graphics.PixmapFormat.ARGB4444);
		
		Assets.fb = g.newPixmap("fb.png",
				Graphics.PixmapFormat.ARGB4444);

		Assets.mango = g.newPixmap("mango.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.playMusic = g.newPixmap("play_music.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.ball = g.newPixmap("ball.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.more = g.newPixmap("more.png",
				Graphics.PixmapFormat.ARGB4444);

		// progressD is set on the UI thread, so this guard skips dismissal when the dialog has not
		// been created or shown yet.
		if(progressD != null && progressD.isShowing()){
			progressD.dismiss();
		}
		
		
		// This is the last step, done only after every asset field has been filled.
		game.setScreen(new MainMenuScreen(game));
		
		
		
	}
	@Override
	public void present(float deltaTime) {
		
		
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

}
