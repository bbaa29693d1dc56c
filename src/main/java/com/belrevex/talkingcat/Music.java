package com.belrevex.talkingcat;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The player's music track, played through a MediaPlayer.
 */
public class Music {

	MediaPlayer mediaPlayer;
	boolean prepared;

	/**
	 * @throws IOException when the file cannot be read as a track
	 */
	public Music(FileDescriptor fileDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fileDescriptor);
		mediaPlayer.prepare();
		prepared = true;
	}

	public void play() throws IOException {
		if (!prepared) {
			// stop() leaves the player needing to be prepared again
			mediaPlayer.prepare();
			prepared = true;
		}
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void stop() {
		mediaPlayer.stop();
		prepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}
}
