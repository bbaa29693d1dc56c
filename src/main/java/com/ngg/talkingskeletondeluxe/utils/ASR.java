package com.ngg.talkingskeletondeluxe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import java.util.ArrayList;

/**
 * An activity that listens to the user through Android's speech recogniser and hands what it
 * hears, or its error, to the subclass.
 */
public abstract class ASR extends Activity implements View.OnClickListener, RecognitionListener {

	private SpeechRecognizer recognizer;

	/**
	 * Makes the recogniser that listen() starts; its callbacks come to this activity.
	 */
	public void createRecognizer(Context context) {
		// Must run before listen(), which calls the recogniser without checking for null.
		recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		recognizer.setRecognitionListener(this);
	}

	/**
	 * Starts listening.
	 *
	 * @param languageModel a RecognizerIntent language model, such as "free_form"
	 * @param maxResults the most hypotheses to return
	 */
	public void listen(String languageModel, int maxResults) {
		// Listening is asynchronous. Results and errors come later through onResults and onError,
		// which hand them to the subclass.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
		// The calling package tells the recogniser which app is asking.
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
		recognizer.startListening(intent);
	}

	public abstract void processAsrResults(ArrayList<String> nBestList, float[] nBestConfidences);

	public abstract void processAsrReadyForSpeech();

	public abstract void processAsrError(int errorCode);

	@Override
	public void onReadyForSpeech(Bundle params) {
		processAsrReadyForSpeech();
	}

	@Override
	public void onResults(Bundle results) {
		// getFloatArray gives null when the results carry no confidence scores, so subclasses must
		// accept a null array.
		processAsrResults(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION),
				results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES));
	}

	@Override
	public void onError(int error) {
		processAsrError(error);
	}

	/**
	 * The remaining callbacks are not used and do nothing.
	 */
	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recogniser is null if createRecognizer never ran.
		if (recognizer != null) {
			recognizer.destroy();
		}
	}
}
