package com.dalmevel.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Runs the game loop on its own thread while the activity is resumed: each pass updates and
 * presents the current screen, then draws the frame buffer scaled onto the surface.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable {

	/**
	 * The shortest pass, in nanoseconds (60 passes a second). The screens move things by whole
	 * pixels per pass, so passes much shorter than this would move nothing.
	 */
	private static final long FRAME_NANOS = 1000000000L / 60;

	AndroidGame game;
	Bitmap frameBuffer;
	SurfaceHolder holder;
	Thread renderThread;
	volatile boolean running;

	public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
		this.holder = getHolder();
	}

	public void resume() {
		running = true;
		renderThread = new Thread(this);
		renderThread.start();
	}

	@Override
	public void run() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while (running) {
			long passStart = System.nanoTime();
			// Seconds since the previous pass; the first pass counts from when run() began. For
			// example, 16,666,667 ns is about 0.0167 s.
			float deltaTime = (passStart - startTime) / 1000000000.0f;
			startTime = passStart;

			game.getCurrentScreen().update(deltaTime);
			game.getCurrentScreen().present(deltaTime);

			// There is no canvas while the surface is not there yet.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				// The clip bounds cover the whole surface, so the frame buffer is stretched to
				// fill it whatever the screen's shape.
				canvas.getClipBounds(dstRect);
				canvas.drawBitmap(frameBuffer, null, dstRect, null);
				holder.unlockCanvasAndPost(canvas);
			}

			// Sleeps off what is left of the 1/60 s; a slow pass is not made up for.
			long rest = FRAME_NANOS - (System.nanoTime() - passStart);
			if (rest > 0) {
				try {
					// sleep takes milliseconds plus under a million nanoseconds: 5,500,000 ns
					// becomes 5 ms and 500,000 ns.
					Thread.sleep(rest / 1000000, (int) (rest % 1000000));
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Stops the loop and waits until its last pass has ended.
	 */
	public void pause() {
		running = false;
		// An interrupt does not end the wait. join is retried until the thread has ended, so no
		// pass runs after pause returns.
		while (true) {
			try {
				renderThread.join();
				return;
			} catch (InterruptedException e) {
			}
		}
	}
}
