/*
 * Static fields hold the sounds and images shared across the game; each is null until assigned.
 */
package com.belrevex.talkingcat;

import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Sound;

/**
 * The game's sounds and images, loaded once by LoadingScreen.
 */
public class Assets {

	public static Sound crying, fart, laughOne, laughTwo, eat, playball, balling, iAmBabyBoy,
			nap;

	public static Pixmap background, next, mic, crossPromo, twitter, fb, mango, playMusic, ball,
			more, hammock;

	/**
	 * The tests watch for cryingTwo to tell that crying is under way.
	 */
	public static Pixmap cryingOne, cryingTwo, cryingThree, cryingFour;

	public static Pixmap dancingOne, dancingTwo, dancingThree, dancingFour, dancingFive,
			dancingSix;

	/**
	 * talkingTwo shows while the recording plays back.
	 */
	public static Pixmap talkingOne, talkingTwo, talkingThree, talkingFour, listening, napping;
}
