package com.dalmevel.framework;

/**
 * A short sound effect, kept in memory.
 */
public interface Sound {

	/**
	 * @param volume from 0 (silent) to 1
	 */
	void play(float volume);

	/**
	 * Frees the sound in the pool it was loaded into.
	 */
	void dispose();
}
