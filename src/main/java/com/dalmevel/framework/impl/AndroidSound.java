/*
 * Plays or unloads one sound of the shared SoundPool by its id.
 */
package com.dalmevel.framework.impl;

import android.media.SoundPool;

import com.dalmevel.framework.Sound;

class AndroidSound implements Sound {

	final SoundPool soundPool;
	final int soundId;

	AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		// The same volume on both sides, priority 0, no loop, normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}
}
