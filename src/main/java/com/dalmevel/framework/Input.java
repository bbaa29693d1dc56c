package com.dalmevel.framework;

import java.util.List;

/**
 * Touches on the game's view, in frame-buffer coordinates.
 */
public interface Input {

	class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;

		/**
		 * TOUCH_UP also stands for a cancelled touch.
		 */
		public int type;
		/**
		 * These are frame-buffer pixels, scaled from the view.
		 */
		public int x, y;
	}

	/**
	 * Returns the touches made since the previous call; each touch is handed out once.
	 */
	List<TouchEvent> getTouchEvents();
}
