package com.belrevex.talkingcat;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The player's music track, played through a MediaPlayer.
 */
public class Music {

	MediaPlayer mediaPlayer;

	/**
	 * @throws IOException when the file cannot be read as a track
	 */
	public Music(FileDescriptor fileDescriptor) throws IOException {
		// The track is prepared here, synchronously. A file that cannot be played throws from the
		// constructor, so play() never meets an unprepared player.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fileDescriptor);
		mediaPlayer.prepare();
	}

	public void play() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void stop() {
		mediaPlayer.stop();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}
}
