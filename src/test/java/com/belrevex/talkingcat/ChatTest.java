/*
 * Opens the chat activity from the intent the baby screen starts when its mic is tapped, and
 * checks the replies both on screen and as spoken by the shadow text-to-speech engine. Most tests
 * store a user name first so the greeting skips the name question; others start unnamed to test
 * asking for a name and storing it. Each test types text and presses Say, or drives the shadow
 * speech recogniser, then reads the reply view, and checks prefUserName and prefSpeak to see what
 * the chat stored.
 */
package com.belrevex.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The default preferences the chat reads and writes for the name and the mute setting.
	 */
	SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	Player player;
	ActivityController<PersonalAssistant> controller;
	PersonalAssistant chat;
	ShadowTextToSpeech tts;

	/** Opens the chat from the mic of the baby screen; the speech engine then starts. */
	void open() {
		player = new Player().toBaby();
		// (100, 220) is the baby screen's mic; the activity it asks for is built here from the
		// same intent.
		player.tap(100, 220).waitFor(() -> shadowOf(player.game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(player.game).getNextStartedActivity();
		controller = Robolectric.buildActivity(PersonalAssistant.class, intent).setup();
		chat = controller.get();
		// Reporting the engine as started lets the greeting be spoken and later replies reach
		// getLastSpokenText.
		tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	@After
	public void quit() {
		// The chat is torn down before the game quits; a test that reopens does it in the same
		// order.
		controller.pause().stop().destroy();
		player.quit();
	}

	/** Types the text and presses Say; returns the cat's reply. */
	String say(String text) {
		((EditText) chat.findViewById(R.id.input)).setText(text);
		// The returned text is whatever the reply view shows after the click.
		chat.findViewById(R.id.say).performClick();
		return reply();
	}

	String reply() {
		return ((TextView) chat.findViewById(R.id.kofi_output)).getText().toString();
	}

	@Test
	public void anUnnamedPlayerIsGreetedAloudAndAskedForAName() {
		open();
		// An unnamed player's greeting ends by asking for the name, and the same text is spoken.
		assertTrue(reply().endsWith(", my good friend. My name is Blake, the talking cat. What is yours?"));
		assertEquals(reply(), tts.getLastSpokenText());
		// Each view must be wholly on screen: its visible rect must match its full size, so a
		// clipped or pushed-off view fails.
		for (int id : new int[] { R.id.kofi_output, R.id.kofi, R.id.speak, R.id.sound, R.id.keyboard }) {
			View view = chat.findViewById(id);
			Rect shown = new Rect();
			assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
					&& shown.height() == view.getHeight());
			if (view instanceof ImageButton) {
				// Each image button's picture must fit inside the button less its side padding.
				assertTrue(((ImageButton) view).getDrawable().getIntrinsicWidth() <= view.getWidth()
						- view.getPaddingLeft() - view.getPaddingRight());
			}
		}
	}

	@Test
	public void aGivenNameIsConfirmedStoredAndUsed() {
		open();
		// A stated name is only proposed; nothing is stored until the player agrees.
		assertEquals("Okay, I'll call you \"Cassandra\" then. Are you OK with that?",
				say("My name is Cassandra"));
		assertEquals("", prefs.getString("prefUserName", ""));
		// A no drops the proposal and asks again.
		assertEquals("Okay! what would you like me to call you?", say("no"));
		say("call me Ama Mensah");
		// After yes the name is stored with only its first letter capital, so a second word is
		// lowered.
		assertEquals("Pleased to meet you, Ama mensah. What would you like to do?", say("yes"));
		assertEquals("Ama mensah", prefs.getString("prefUserName", ""));
		// The stored name then appears in ordinary replies.
		assertEquals("I'm doing great, Ama mensah. What's up with you?", say("How are you"));
		assertEquals(reply(), tts.getLastSpokenText());
		// This other way of giving a name stores it at once, with no confirmation step.
		say("I am known as Kwame");
		assertEquals("Kwame", prefs.getString("prefUserName", ""));
	}

	@Test
	public void aNamedPlayerGetsTheRepliesOfTheRules() {
		prefs.edit().putString("prefUserName", "Ama").commit();
		open();
		// A named player gets a greeting starting with Good that contains the name.
		assertTrue(reply().startsWith("Good ") && reply().contains(", Ama. "));
		// The time reply is two-digit hours and minutes then an AM or PM marker in either case,
		// such as The time is 09:05:PM.
		assertTrue(say("What is the time").matches("The time is \\d\\d:\\d\\d:(AM|PM|am|pm)"));
		// Each abusive phrase gets one of three replies, so the check is set membership, not one
		// exact string.
		for (String abuse : new String[] { "you fool", "you ass" }) {
			assertTrue(Arrays.asList("That kind of language doesn't suit you. You should stop using it.",
					"I can't believe you just said that to me.", "Don't be so nasty.")
					.contains(say(abuse)));
		}
		// A bare number gets the number question.
		assertEquals("What do you want to do with this number?", say("42"));
		// Text no rule matches is echoed with its first letter capital after a laugh.
		assertTrue(say("blah").startsWith("Hahahaha, Blah."));
	}

	@Test
	public void yesAfterAnOfferOpensItsLink() {
		prefs.edit().putString("prefUserName", "Ama").commit();
		open();
		// An affectionate line leaves an offer open that yes accepts by opening the app's store
		// page.
		say("I love you");
		assertEquals("Thank you, Ama", say("yes"));
		assertEquals("http://play.google.com/store/apps/details?id=com.belrevex.talkingcat",
				shadowOf(chat).getNextStartedActivity().getDataString());

		// A question about the maker offers a social page the same way.
		say("who created you");
		assertEquals("Alright!", say("yes"));
		assertEquals("https://twitter.com/example_dev",
				shadowOf(chat).getNextStartedActivity().getDataString());
		// A further yes finds no open offer and starts nothing, so each offer is used once.
		say("yes");
		assertEquals(null, shadowOf(chat).getNextStartedActivity());
	}

	@Test
	public void muteAndShutUpSilenceTheCatAndTalkWakesIt() {
		prefs.edit().putString("prefUserName", "Ama").commit();
		open();
		// The sound button mutes by storing prefSpeak false, and a muted reply is not spoken.
		chat.findViewById(R.id.sound).performClick();
		assertFalse(prefs.getBoolean("prefSpeak", true));
		tts.clearLastSpokenText();
		say("42");
		assertEquals(null, tts.getLastSpokenText());

		// Unmuting stores true and speaks the last reply again.
		chat.findViewById(R.id.sound).performClick();
		assertTrue(prefs.getBoolean("prefSpeak", false));
		assertEquals("What do you want to do with this number?", tts.getLastSpokenText());

		// shut up silences the cat, so its own reply is not said and the last spoken text stays
		// the number answer.
		assertEquals("Okay, I am quiet", say("shut up"));
		assertEquals("What do you want to do with this number?", tts.getLastSpokenText());
		// talk turns speech back on, and its reply is spoken.
		assertEquals("Okay, I'm speaking", say("talk"));
		assertEquals("Okay, I'm speaking", tts.getLastSpokenText());
	}

	@Test
	public void onlyEnterSendsTheTypedText() {
		prefs.edit().putString("prefUserName", "Ama").commit();
		open();
		// The keyboard button shows the typing panel.
		chat.findViewById(R.id.keyboard).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.keyboard_panel).getVisibility());
		EditText input = (EditText) chat.findViewById(R.id.input);
		input.setText("42");
		// A key other than Enter sends nothing, so the user-input view stays hidden.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		assertEquals(View.GONE, chat.findViewById(R.id.user_input).getVisibility());
		input.setText("42");
		// Enter sends the typed text just as Say does.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("What do you want to do with this number?", reply());
	}

	@Test
	public void backClosesTheKeyboardThenTheChatAndRemembersAnUnnamedPlayer() {
		open();
		// Volume keys are not consumed, so they still reach the system.
		assertFalse(chat.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		chat.findViewById(R.id.keyboard).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only closes the keyboard and brings the menu back, without finishing.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(View.GONE, chat.findViewById(R.id.keyboard_panel).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.menu_panel).getVisibility());
		assertFalse(chat.isFinishing());

		// The second back finishes the chat, shuts the speech engine down and, with no name given,
		// stores a fixed placeholder name.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(chat.isFinishing() && tts.isShutdown());
		assertEquals("abokyi", prefs.getString("prefUserName", ""));

		controller.pause().stop().destroy();
		player.quit();
		// Reopening after the placeholder name greets the player as one whose name was not caught
		// last time.
		open();
		assertTrue(reply().startsWith("Hi, last time we spoke, I didn't get your name."));
	}

	@Test
	public void theSpeakButtonListensAndAnswersWhatItHears() {
		prefs.edit().putString("prefUserName", "Ama").commit();
		open();
		// The speak button starts the recogniser, asking for one free-form result.
		chat.findViewById(R.id.speak).performClick();
		ShadowSpeechRecognizer recognizer = shadowOf(
				ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		Intent listening = recognizer.getLastRecognizerIntent();
		assertEquals("free_form", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		assertEquals(1, listening.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));

		// Once the recogniser is ready, the mode label shows the listening text.
		recognizer.triggerOnReadyForSpeech(new Bundle());
		player.idle();
		TextView mode = (TextView) chat.findViewById(R.id.kofi_mode);
		assertEquals(View.VISIBLE, mode.getVisibility());
		assertEquals("I'm listening...", mode.getText().toString());

		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
				new ArrayList<String>(Arrays.asList("42")));
		// A heard 42 is answered like typed text, and the mode label hides again.
		recognizer.triggerOnResults(results);
		player.idle();
		assertEquals("What do you want to do with this number?", reply());
		assertEquals(View.GONE, mode.getVisibility());
	}

	@Test
	public void recogniserErrorsAndNoNetworkAreToldOf() {
		prefs.edit().putString("prefUserName", "Ama").commit();
		open();
		chat.findViewById(R.id.speak).performClick();
		// An audio error is told both on screen and aloud.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
				.triggerOnError(SpeechRecognizer.ERROR_AUDIO);
		player.idle();
		assertEquals("Whoops!. Your device doesn't support audio recording", reply());
		assertEquals(reply(), tts.getLastSpokenText());

		// With no active network the speak button answers with the network message instead of
		// listening, and stays enabled for another try.
		shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		chat.findViewById(R.id.speak).performClick();
		assertEquals("I'm having some problems with the network. Check your internet connection and I'll try again",
				reply());
		assertTrue(chat.findViewById(R.id.speak).isEnabled());
	}
}
