package com.dalmevel.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalmevel.framework.Audio;
import com.dalmevel.framework.Sound;

import java.io.IOException;

/**
 * Sound effects from the assets, played through one SoundPool on the music stream.
 */
public class AndroidAudio implements Audio {

	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then control the game's sounds.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 sounds play together, on the music stream; the quality argument is left at 0.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Sound newSound(String fileName) {
		// The descriptor is closed as soon as load returns, and every sound has priority 1. A file
		// that cannot be opened throws rather than giving back a silent sound.
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}
