/*
 * Turns down, up and cancel touches into TouchEvents in frame-buffer coordinates and buffers them
 * on the UI thread until the game loop drains them; the lock on buffer is what the two threads
 * share.
 */
package com.dalmevel.framework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dalmevel.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches on the view (on the UI thread) until the game loop takes them.
 */
public class AndroidInput implements Input, View.OnTouchListener {

	/**
	 * These scale view pixels to frame-buffer pixels: with 0.5, a touch at x 960 becomes x 480.
	 */
	final float scaleX, scaleY;
	final List<TouchEvent> buffer = new ArrayList<TouchEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			TouchEvent touchEvent = new TouchEvent();
			// A cancel is reported as an up, so a cancelled gesture still ends with an up.
			touchEvent.type = action == MotionEvent.ACTION_DOWN ? TouchEvent.TOUCH_DOWN
					: TouchEvent.TOUCH_UP;
			touchEvent.x = (int) (event.getX() * scaleX);
			touchEvent.y = (int) (event.getY() * scaleY);
			synchronized (buffer) {
				buffer.add(touchEvent);
			}
		}
		// Returning true keeps the gesture's later events coming to this listener.
		return true;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		synchronized (buffer) {
			// Copying and clearing under one lock means no touch is lost between the two steps or
			// handed out twice.
			List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(buffer);
			buffer.clear();
			return touchEvents;
		}
	}
}
