package com.dalmevel.framework.impl;

/**
 * What the screens ask of the activity that hosts the game: ads, the player's music track, and
 * the microphone recording that the baby repeats.
 */
public interface ActivityListener {

	void showInterstitial();

	/**
	 * Lets the player pick a track, which is then played.
	 */
	void loadTrack();

	/**
	 * pauseTrack and resumeTrack act on the track picked through loadTrack.
	 */
	void pauseTrack();

	void resumeTrack();

	/**
	 * Starts recording the microphone until Recording is cleared.
	 */
	void rec();

	void stopPlaying();

	/**
	 * Plays the last recording back.
	 */
	void playRec();
}
