package com.ngg.talkingskeletondeluxe.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * One shared text-to-speech engine for the app. Text handed to speak() before the engine has
 * started is not said; a greeting set with setGreeting() is said as soon as it has.
 */
public class TTS implements TextToSpeech.OnInitListener {

	/**
	 * One engine per process. getInstance is synchronized, so two callers cannot make two.
	 */
	private static TTS instance;

	private final TextToSpeech tts;
	private boolean ready;
	private String greeting;

	private TTS(Context context) {
		// The application context keeps the engine from holding an activity alive.
		tts = new TextToSpeech(context.getApplicationContext(), this);
	}

	public static synchronized TTS getInstance(Context context) {
		if (instance == null) {
			instance = new TTS(context);
		}
		return instance;
	}

	@Override
	public void onInit(int status) {
		// A failed start leaves ready false, so speak() stays silent and the greeting is never
		// said.
		ready = status == TextToSpeech.SUCCESS;
		if (ready && greeting != null) {
			speak(greeting);
			greeting = null;
		}
	}

	/**
	 * Says the text once the engine has started, or now if it already has.
	 */
	public void setGreeting(String text) {
		if (ready) {
			speak(text);
		} else {
			greeting = text;
		}
	}

	public void speak(String text) {
		if (ready) {
			// QUEUE_FLUSH cuts off anything still being said.
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public void stop() {
		tts.stop();
	}

	/**
	 * Releases the engine; the next getInstance makes a new one.
	 */
	public void shutdown() {
		tts.shutdown();
		instance = null;
	}
}
