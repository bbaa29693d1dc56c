package com.dalmevel.framework;

/**
 * The game as its screens see it: the input, graphics, audio and files, and the current screen.
 */
public interface Game {

	Input getInput();

	FileIO getFileIO();

	Graphics getGraphics();

	Audio getAudio();

	/**
	 * Screens switch by calling this; the next loop pass updates and presents the new screen.
	 */
	void setScreen(Screen screen);

	Screen getCurrentScreen();

	Screen getStartScreen();
}
