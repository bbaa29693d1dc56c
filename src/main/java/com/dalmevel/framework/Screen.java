package com.dalmevel.framework;

/**
 * One screen of the game. The game loop calls update and then present on the current screen
 * every frame, with the seconds elapsed since the previous frame.
 */
public abstract class Screen {

	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	/**
	 * deltaTime is in seconds; at 60 passes a second it is about 0.0167.
	 */
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
