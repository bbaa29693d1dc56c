/*
 * Runs a talking-cat chat screen: the user speaks through the recognizer inherited from ASR or
 * types into the keyboard panel, and both routes put the text in input and call processInput.
 * processInput matches normalised keywords against a long ordered else-if chain and writes a reply
 * into the shared outputAkan and outputEnglish fields, which displayAndReadOutput then shows in
 * the chosen language and, for English with sound on, speaks through the TTS singleton. Settings
 * live in the default SharedPreferences and are read once at start, ending in a time-of-day
 * greeting. Until a real name is known, input instead drives a two-turn propose-and-confirm name
 * dialogue. The one-turn flags canRateApp and canFollowMe let a yes on the next turn open a web
 * page.
 */
package com.belrevex.talkingcat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.ngg.talkingskeletondeluxe.utils.ASR;
import com.ngg.talkingskeletondeluxe.utils.TTS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Extends ASR, whose createRecognizer and listen calls start recognition and whose processAsr
 * hooks this class overrides to receive results, readiness and errors. It is also passed as the
 * click listener for its own views and as the listener for the interstitial ad, which it reloads
 * after each dismissal.
 */
public class PersonalAssistant extends ASR implements AdListener {
	// ImageView
	ImageView kofiIv;

	// buttons
	ImageButton speak, mute;

	// strings
	String output = "";
	/**
	 * Empty means no name is known; the stored value "abokyi" is written when the user leaves
	 * without giving one. Both values send processInput into the name dialogue, and any other
	 * value enables the keyword replies, many of which splice the name into their text.
	 */
	private String userName;
	/**
	 * Static and public, so the latest reply is visible to other code in the process. Every reply
	 * path sets this and outputEnglish before calling displayAndReadOutput, which changes nothing
	 * when both are empty.
	 */
	public static String outputAkan = "";
	public static String outputEnglish = "";
	/**
	 * Raw text of the latest utterance or typed line, with case and spacing kept; processInput
	 * derives its spaceless lower-case copy from it and the abuse word pattern runs on it
	 * directly.
	 */
	private String input = "";
	/**
	 * These three static fields are reset to empty on each onCreate, so values from an earlier
	 * instance do not carry over into a new one.
	 */
	public static String SmsContent; // content for the message
	public static String SmsContactNumber; // phone number for the contact
	public static String SmsContactName; // name of the contact
	/**
	 * Salutation picked from the hour by greet and by the good-morning branches, then joined with
	 * the name and a closing phrase to form the English reply.
	 */
	String hourEnglish = "";

	// hour of day taken when the user was greeted
	int hour;

	// TextViews
	TextView userInput;
	/**
	 * Shows the current reply; displayAndReadOutput makes it visible and sets its text, and
	 * processInput clears its compound drawables before each new reply.
	 */
	private TextView kofiOutput;
	/**
	 * Status line carrying the listening text in the chosen language; shown when the recognizer
	 * reports it is ready and hidden again in the idle button state.
	 */
	TextView kofiMode;

	// layouts
	private LinearLayout menuPanel, keyboardPanel;
	/**
	 * Swaps the menu panel for the typing panel; the back key swaps them back.
	 */
	private ImageButton keyboard;
	/**
	 * Submits the typed text the same way as the ENTER key on the input box.
	 */
	private Button sayButton;

	// boolean flags to manage control flow
	private boolean canConfirmUserName, canRateApp, canFollowMe, canSpeak,
	inAkan, paused;

	// other strings
	private static final String DEFAULT_LANG_MODEL = "free_form";
	/**
	 * Name proposed in the first turn of the name dialogue; it is held across turns and only
	 * becomes userName and gets saved when the following turn contains a yes word.
	 */
	private String tempUserName = "";
	/**
	 * Used through String.matches, which must match the whole string, so it accepts one or more
	 * ASCII digits only: "12345" matches, "12a" and "" do not.
	 */
	String digitsOnly = "[0-9]+";
	String alphanumeric = "^[a-zA-Z0-9]*$";
	// "ass" counts as a word of its own, not as letters inside other words or names
	String assWord = "(?s).*\\bass(hole)?\\b.*";

	// other
	private EditText editText;
	/**
	 * Obtained through TTS.getInstance in onCreate; stopped on pause, before each new input and on
	 * recognizer errors, and shut down on back-key exit and in onDestroy.
	 */
	private TTS myTts;
	/**
	 * Default preferences, assigned in readAndSetPrefs; the quiet and speak voice commands write
	 * through this field, while the other writers fetch the same default preferences again from
	 * the application context.
	 */
	SharedPreferences sharedPrefs;
	/**
	 * Full-screen ad created in onCreate, shown on each mute toggle and on the first back press,
	 * and reloaded in onDismissScreen.
	 */
	private InterstitialAd interstitial;

	/**
	 * Builds the screen, wires the ads, recognizer, TTS and listeners, then reads preferences. The
	 * order matters: readAndSetPrefs ends in greet, which writes to kofiOutput, kofiMode and mute
	 * and may speak through myTts, so every one of them must already be assigned before that call
	 * or it would throw a NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set up the view
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// set up the ad
		AdView adView = (AdView) this.findViewById(R.id.ad);
		// Banner ad in the layout, loaded with a default request.
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		// Created and loaded once here; after that the only reload is in onDismissScreen, so each
		// show call relies on the ad that reload fetched.
		interstitial = new InterstitialAd(this,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.loadAd(new AdRequest());
		interstitial.setAdListener(this);

		// setting up the volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// default flag for username confirm
		canConfirmUserName = true;

		// flags for external applications
		canRateApp = false;
		canFollowMe = false;

		// sms strings
		SmsContactNumber = "";
		SmsContent = "";
		SmsContactName = "";

		// initializing the components
		userInput = (TextView) findViewById(R.id.user_input);
		// Views looked up from activity_main; the same ids are used again by onClick to tell the
		// buttons apart.
		kofiOutput = (TextView) findViewById(R.id.kofi_output);
		kofiMode = (TextView) findViewById(R.id.kofi_mode);
		kofiIv = (ImageView) findViewById(R.id.kofi);

		// setting up the input for keyboard only
		editText = (EditText) findViewById(R.id.input);

		// EditText Listener
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// Only an ENTER key-down submits; the key-up of the same press and every other
					// key reach the final return false untouched. Empty text is ignored so a stray
					// ENTER produces no reply.
					String text = editText.getText().toString();

					if (!text.equals("")) {
						// The soft keyboard is hidden and the box cleared before processing, so
						// the reply is not covered and the next line starts empty.
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(),
								0);
						editText.setText("");
						// The text reaches processInput only through the input field, which
						// processInput reads; this is the same hand-off used by the say button and
						// by speech results.
						input = text;
						processInput();
					}

					// False is returned even after handling, so the event is not reported as
					// consumed and the EditText's own key handling still runs.
					return false;
				}
				return false;
			}
		});

		// for layouts
		keyboardPanel = (LinearLayout) findViewById(R.id.keyboard_panel);
		menuPanel = (LinearLayout) findViewById(R.id.menu_panel);

		// finding the other components
		keyboard = (ImageButton) findViewById(R.id.keyboard);
		sayButton = (Button) findViewById(R.id.say);
		speak = (ImageButton) findViewById(R.id.speak);
		mute = (ImageButton) findViewById(R.id.sound);

		// Starts in the idle microphone state: status line hidden and speak button enabled, the
		// same state restored after every recognition result or error.
		changeButtonAppearanceToDefault();

		// initialise recognizer
		createRecognizer(getApplicationContext());

		// initialise tts
		myTts = TTS.getInstance(PersonalAssistant.this);

		// OnClickListeners
		kofiIv.setOnClickListener(this);
		// The activity itself is the listener; onClick dispatches on the view id, and the cat
		// image has no case of its own so its clicks fall to the default and do nothing.
		speak.setOnClickListener(this);
		mute.setOnClickListener(this);
		keyboard.setOnClickListener(this);
		sayButton.setOnClickListener(this);

		paused = false;

		// set variables from shared preferences
		readAndSetPrefs();

		// hand the greeting to the tts
		if (!inAkan && canSpeak) {
			// output holds the greeting that greet just displayed, because displayAndReadOutput
			// copies the chosen language's text into it; the hand-off is skipped in Akan mode or
			// with sound off.
			myTts.setGreeting(output);
		}

	}

	/**
	 * Builds the start-up greeting. A stored "abokyi" gets one fixed message. Otherwise the hour
	 * picks the salutation: 0 to 11 morning, 12 to 16 afternoon, 17 to 22 evening, 23 night. With
	 * no name the English text asks for one; a named user at hour 23 gets the insomniac line, and
	 * otherwise the salutation, the name and one of five random closing questions. Example: hour
	 * 14 and name "Ama" give "Good afternoon, Ama. " plus a random ending.
	 */
	private void greet() {

		if (userName.equals("abokyi")) {
			outputAkan = "Abokyi, da a yɛ kasa no, woanka wo din ankyerɛ me. Yɛ frɛ wo sɛn? Sɛ wo nim sɛ yɛ frɛ me Kofi";
			outputEnglish = "Hi, last time we spoke, I didn't get your name. As you already know, I'm Blake the talking cat, what's yours?";

			displayAndReadOutput();
		} else {

			// getting the time
			hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			// greet
			if (hour < 12) {
				// userName must not be null here; readAndSetPrefs supplies an empty string as its
				// default, so a first run takes the ask-for-a-name texts.
				if (userName.equals("")) {
					outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Andy. Yɛ frɛ wo sɛn?";
				} else {
					outputAkan = "Me ma wo akye. ɛ te sɛn?";
				}
				hourEnglish = "Good morning";
			} else if (hour < 17) {
				if (userName.equals("")) {
					outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
				} else {
					outputAkan = "Me ma wo aha. ɛ te sɛn?";
				}
				hourEnglish = "Good afternoon";
			} else if (hour < 23) {
				if (userName.equals("")) {
					outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
				} else {
					outputAkan = "Me ma wo adwo. ɛ te sɛn?";
				}
				hourEnglish = "Good evening";
			} else if (hour >= 23) {
				if (userName.equals("")) {
					outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
				} else {
					outputAkan = "Wo kɔ da anaa? Da yie, me diɛ me nda";
				}
				hourEnglish = "Good night";
			}
			// The English ending depends only on whether a name is known, while the Akan text was
			// already fixed per hour above.
			if (userName.equals("")) {
				// finish the greeeting
				outputEnglish = hourEnglish
						+ ", my good friend. My name is Blake, the talking cat. What is yours?";

			} else {
				if (hour >= 23) {
					outputEnglish = hourEnglish
							+ ", "
							+ userName
							+ ". I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
				} else {
					// nextInt(5) yields 0 to 4 and each value has a case, so the initial "How are
					// you?" is only the value the compiler needs before the switch.
					Random rand = new Random();
					int randomInt = rand.nextInt(5);
					String endPhrase = "How are you?";
					switch (randomInt) {
					case 0:
						endPhrase = "How are you?";
						break;
					case 1:
						endPhrase = "What's up?";
						break;
					case 2:
						endPhrase = "How may I help you?";
						break;
					case 3:
						endPhrase = "What would you like to do?";
						break;
					case 4:
						endPhrase = "What's on your mind?";
						break;

					}
					outputEnglish = hourEnglish + ", "
							+ userName + ". " + endPhrase;
				}
			}

			// display and read greeting
			displayAndReadOutput();
		}

	}

	/**
	 * Reads settings with these defaults: shortcut on, keep screen on, English, sound on, empty
	 * name. It applies them to the window and views and ends by greeting; greet needs inAkan,
	 * canSpeak and userName, so those reads must stay above that call.
	 */
	private void readAndSetPrefs() {
		// Get the custom preference
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// should we add a shortcut on the home screen
		boolean canAddShortcut = sharedPrefs.getBoolean("prefInstallShortcut",
				true);

		// createShortCut writes prefInstallShortcut as false, so with the default of true this
		// runs on the first launch only, unless something sets the preference back to true.
		if (canAddShortcut) {
			// call createShortcut() method
			createShortCut();
		}

		// checking if the screen should be on

		boolean canKeepScreenOn = sharedPrefs.getBoolean("prefKeepScreenOn",
				true);

		if (canKeepScreenOn) {
			// The flag is only ever added here and never cleared, so turning the setting off takes
			// effect the next time the activity is created.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// are we dealing with the app in Twi
		inAkan = sharedPrefs.getBoolean("prefAkan", false);

		// do we canSpeak
		canSpeak = sharedPrefs.getBoolean("prefSpeak", true);

		// get the user's name
		userName = sharedPrefs.getString("prefUserName", "");

		// set the icons according to whether or not we can talk
		if (canSpeak) {
			// The sound button's icon mirrors canSpeak; setMute and the voice commands keep it in
			// step afterwards.
			mute.setImageResource(R.drawable.sound);
		} else {
			// make the volume button still as if it is on mute
			mute.setImageResource(R.drawable.mute);
		}

		if (inAkan) {
			// Status text in the chosen language; changeButtonAppearanceToListen makes it visible
			// while the recognizer is ready.
			kofiMode.setText("Me retie...");
		} else
			kofiMode.setText("I'm listening...");

		// greet the user
		greet();

	}

	/**
	 * Only clears the paused marker that onPause sets; nothing else is restored on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (paused) {
			paused = false;
		}
	}

	/**
	 * Stops any speech as the activity leaves the foreground and marks it paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		myTts.stop();
	}

	/** Create a shortcut for this app on the home screen */
	public void createShortCut() {
		// creating the intent
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		// putting in options and content
		shortcutintent.putExtra("duplicate", false);
		// The label is the app name and the icon the launcher drawable; the target intent opens
		// this activity when the shortcut is tapped, and "duplicate" set to false asks the
		// launcher not to add a second copy.
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.ic_launcher);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), PersonalAssistant.class));

		// finally send the shortcut broadcast
		sendBroadcast(shortcutintent);

		// now make sure the shortcut install preference is changed so the
		// shortcut is not created again
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Persisting false here is what makes readAndSetPrefs skip shortcut creation on later
		// launches; commit writes to disk synchronously before returning.
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean("prefInstallShortcut", false);
		edit.commit();

	}

	/**
	 * Dispatches clicks by view id: keyboard swaps to the typing panel, speak starts recognition
	 * when a network is available, sound shows the interstitial and toggles mute, and say submits
	 * typed text. Any other id, such as the cat image, falls to the default case.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.keyboard:
			menuPanel.setVisibility(View.GONE);
			keyboardPanel.setVisibility(View.VISIBLE);
			break;

		case R.id.speak:

			// change button's appearance to pressed while listening
			changeButtonAppearanceToClicked();

			// checking for internet access

			if (!deviceConnectedToInternet()) {
				// The offline message depends on whether a real name is known; an unknown user, or
				// one marked "abokyi", is also pointed to the keyboard as another way to talk.
				if (!userName.equals("") && !userName.equals("abokyi")) {
					outputAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
					outputEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
				} else {
					outputAkan = "Twa nɛtewɛke no tum ma me, anaa sɛ mia keebɔɔdo";
					outputEnglish = "I'm having trouble connecting at the moment. Check your connection. You can also tap the keyboard to talk";
				}
				displayAndReadOutput();
				// The idle button is restored at once here, because without a listen call no
				// recognition callback will arrive to restore it.
				changeButtonAppearanceToDefault();
			} else {
				// stop the tts from talking
				myTts.stop();
				// start listening with preselected language models
				try {
					// Any speech is stopped first so the recognizer does not hear the cat. Results
					// then arrive in processAsrResults and failures in processAsrError, and both
					// restore the idle button; an exception from listen itself is only printed.
					listen(DEFAULT_LANG_MODEL, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		case R.id.sound:

			// The interstitial is shown on every mute toggle. It is loaded again each time it is
			// dismissed.
			if (interstitial != null) {
				// The null test guards the show call; the ad was created in onCreate and is shown
				// before the mute state changes.
				interstitial.show();
			}

			// set state to mute in preferences
			setMute();
			break;

		case R.id.say:

			String text = editText.getText().toString();

			// Empty text is ignored; the steps match the ENTER-key listener in onCreate, ending
			// with the text handed over through the input field.
			if (!text.equals("")) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				editText.setText("");
				input = text;

				processInput();
			}
			break;

		default:
			break;

		}

	}

	/**
	 * Shows the current reply in the chosen language. Akan text is only displayed, while English
	 * text is also spoken when canSpeak is on. If both fields are empty nothing changes at all,
	 * e.g. after ERROR_INSUFFICIENT_PERMISSIONS. The chosen text is kept in output, which onCreate
	 * hands to the TTS as the greeting.
	 */
	private void displayAndReadOutput() {
		if (!outputAkan.equals("") || !outputEnglish.equals("")) {

			kofiOutput.setVisibility(View.VISIBLE);

			// set output to appropirate language based on user preference
			if (inAkan) {
				// In Akan mode nothing is spoken, whatever canSpeak says.
				output = outputAkan;
			} else {
				if (canSpeak) {
					myTts.speak(outputEnglish);
				}
				output = outputEnglish;
			}

			kofiOutput.setText(output);
		}

	}

	/**
	 * Echoes the user's words with only the first character upper-cased, e.g. "what time is it"
	 * shows as "What time is it".
	 */
	private void displayInput() {
		userInput.setVisibility(View.VISIBLE);
		userInput.setText(Capitalize(input));
	}

	/**
	 * Toggles sound, updates the icon and persists prefSpeak so the next launch starts in the same
	 * state. Turning sound on repeats the last English reply aloud; turning it off stops any
	 * speech at once.
	 */
	private void setMute() {
		canSpeak = !canSpeak;

		if (canSpeak) {
			mute.setImageResource(R.drawable.sound);
			// outputEnglish still holds the last reply, or the last error text, so that is what
			// gets spoken again.
			myTts.speak(outputEnglish);
		} else {
			// make the volume button still as if it is on mute
			mute.setImageResource(R.drawable.mute);
			myTts.stop();
		}

		// update settings

		// get the user's preferences
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// change the preference for can speak
		SharedPreferences.Editor edit = prefs.edit();
		// The same preference key readAndSetPrefs reads as canSpeak at start-up.
		edit.putBoolean("prefSpeak", canSpeak);
		edit.commit();

	}

	// ************* for implementing the recognizer abstract methods

	@Override
	public void processAsrResults(ArrayList<String> nBestList,
			float[] nBestConfidences) {

		// Called with the recognizer's ranked hypotheses. The button returns to idle first, so
		// another attempt is possible whatever the text turns out to be.
		changeButtonAppearanceToDefault();

		// A null list is ignored. Only the first, highest-ranked hypothesis is used, and
		// nBestConfidences is not consulted.
		if (nBestList != null) {
			// get the best result
			input = nBestList.get(0);
			// replace test with text
			if (input.contains("test")) {
				// Every occurrence of "test" becomes "text", e.g. "send a test message" becomes
				// "send a text message".
				input = input.replace("test", "text");
			}

			processInput();
		}
	}

	/**
	 * Turns input into a reply. tempInput is input trimmed, with every whitespace run removed and
	 * lower-cased in the default locale, so "What is  the Time" becomes "whatisthetime" and
	 * keyword tests ignore spacing. A user with a real name passes an abuse check and then an
	 * ordered else-if chain in which the first matching branch wins, so a phrase placed lower can
	 * be taken by a broader one above it. Without a name, the abuse check is followed by the name
	 * dialogue. Both paths end in displayAndReadOutput unless they return early.
	 */
	private void processInput() {

		// stop the tts from talking
		myTts.stop();

		// restore the drawable to default and default animation
		kofiOutput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Clears any compound drawable on the reply view and shows the cat image, the same reset
		// that restoreViews does on errors.
		kofiIv.setVisibility(View.VISIBLE);

		// if the user has any string in the input box
		if (!input.equals("")) {

			// display the user input after recognition is done
			displayInput();

			// Removing all whitespace lets multi-word keywords be written as one run of letters,
			// such as "mynameis" or "whatisthetime".
			String tempInput = input.trim().replaceAll("\\s+", "")
					.toLowerCase(Locale.getDefault());

			// we know the user's name
			if (!userName.equals("") && !userName.equals("abokyi")) {

				/////////////// check for abusive behaviour

				if (tempInput.equals("fuckyou") || tempInput.contains("fuck")
						|| tempInput.contains("f**k")
						|| tempInput.contains("f***")
						|| tempInput.contains("shit")
						|| input.toLowerCase(Locale.getDefault()).matches(assWord)
						|| tempInput.contains("nigger")
						|| tempInput.contains("abodam")
						|| tempInput.contains("kwasia")
						|| tempInput.contains("fool")
						|| tempInput.contains("rape")
						|| tempInput.contains("whack off")
						|| tempInput.contains("masturbate")
						|| tempInput.contains("abowa")
						|| tempInput.contains("stupid")
						|| tempInput.contains("djimi")
						|| tempInput.contains("pissof")
						|| tempInput.contains("youmonkey")
						|| tempInput.contains("youamonkey")
						|| tempInput.contains("youareamonkey")) {
					// The word pattern in the condition runs on input rather than tempInput,
					// because tempInput has no spaces left for the word boundaries to find: "you
					// ass" matches, while "pass" and "class" do not. On any match one of three
					// random replies is shown and processing stops, so no keyword branch runs.
					setFlagsToFalse();
					Random rand = new Random();

					// nextInt(3) yields 0 to 2, one per case.
					int randomInt = rand.nextInt(3);

					switch (randomInt) {
					case 0:
						outputAkan = "Kasa weyi ɛnfata wo. ɛnfata sɛ wo gyae ka";
						outputEnglish = "That kind of language doesn't suit you. You should stop using it.";
						break;
					case 1:
						outputAkan = "ɛyɛ me ahombo sɛ wo ka nsɛm fo weyi akyerɛ me";
						outputEnglish = "I can't believe you just said that to me.";
						break;
					case 2:
						outputAkan = "Gyae kasafua weyi ka";
						outputEnglish = "Don't be so nasty.";
						break;

					}

					// Displayed here because the early return below skips the shared
					// displayAndReadOutput at the end.
					displayAndReadOutput();
					// no need checking for other options
					return;
				}

				//////// end of check abuse

				// the user is telling us their name
				if (tempInput.contains("mynameis")
						|| tempInput.contains("iamknownas")
						|| tempInput.contains("i'mknownas")
						|| tempInput.contains("iamcalled")
						|| tempInput.contains("i'mcalled")
						|| tempInput.contains("ismyname")) {
					// initialise all flags to false
					setFlagsToFalse();
					// Strips the introducing phrases and filler words in this order, each replace
					// removing every occurrence. Example: "My name is Ama please" becomes
					// "mynameisamaplease", then "amaplease" once "mynameis" goes, then "ama" once
					// "please" goes, and Capitalize turns it into "Ama".
					if (tempInput.contains("mynameis")) {
						tempInput = tempInput.replace("mynameis", "");
					}
					if (tempInput.contains("ismyname")) {
						tempInput = tempInput.replace("ismyname", "");
					}
					// "surely" must be stripped before "sure"; in the other order "sure" would be
					// cut out and leave "ly" behind in the name.
					if (tempInput.contains("surely")) {
						tempInput = tempInput.replace("surely", "");
					}
					if (tempInput.contains("sure")) {
						tempInput = tempInput.replace("sure", "");
					}
					if (tempInput.contains("for")) {
						tempInput = tempInput.replace("for", "");
					}
					if (tempInput.contains("i'mcalled")) {
						tempInput = tempInput.replace("i'mcalled", "");
					}
					if (tempInput.contains("iamcalled")) {
						tempInput = tempInput.replace("iamcalled", "");
					}
					if (tempInput.contains("imcalled")) {
						tempInput = tempInput.replace("imcalled", "");
					}
					if (tempInput.contains("i'mknownas")) {
						tempInput = tempInput.replace("i'mknownas", "");
					}
					if (tempInput.contains("iamknownas")) {
						tempInput = tempInput.replace("iamknownas", "");
					}
					if (tempInput.contains("please")) {
						tempInput = tempInput.replace("please", "");
					}
					if (tempInput.contains("you")) {
						tempInput = tempInput.replace("you", "");
					}
					if (tempInput.contains("can")) {
						tempInput = tempInput.replace("can", "");
					}
					if (tempInput.contains("callme")) {
						tempInput = tempInput.replace("callme", "");
					}

					if (tempInput.contains("itis")) {
						tempInput = tempInput.replace("itis", "");
					}
					if (tempInput.contains("it's")) {
						tempInput = tempInput.replace("it's", "");
					}
					// "okay" must be stripped before "ok"; in the other order "ok" would be
					// removed and leave "ay" behind.
					if (tempInput.contains("okay")) {
						tempInput = tempInput.replace("okay", "");
					}
					if (tempInput.contains("ok")) {
						tempInput = tempInput.replace("ok", "");
					}

					// Nothing left after stripping means only the introducing phrase was said, so
					// the current name is repeated rather than replaced with an empty one.
					if (tempInput.equals("")) {
						outputEnglish = "You are, "
								+ userName
								+ ". But you can go to settings and change your name anytime";

					} else {
						// capitalise the first char
						userName = Capitalize(tempInput.trim());

						// One of two greetings is picked at random; nextInt(2) yields 0 or 1, one
						// per case.
						Random rand = new Random();

						int randomInt = rand.nextInt(2);
						String greet = "Pleased to meet you, ";
						switch (randomInt) {
						case 0:
							greet = "Pleased to meet you, ";
							break;
						case 1:
							greet = "Pleasure to make your acquaintance, ";
							break;
						}

						outputEnglish = greet + userName
								+ ". What would you like to do?";

						// get the user's preferences
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());

						// change the preference for username
						SharedPreferences.Editor edit = prefs.edit();
						// Saved under the key readAndSetPrefs reads, so later launches greet by
						// this name.
						edit.putString("prefUserName", Capitalize(userName));
						edit.commit();
					}
				}

				else if (tempInput.contains("doyoucomefrom")
						|| tempInput.contains("wherefromyou")
						|| tempInput.contains("whereareyou")
						|| tempInput.contains("whatareyou")
						|| tempInput.contains("whatryou")
						|| tempInput.contains("whereyoufrom")
						|| tempInput.contains("wherewereyouborn")
						|| tempInput.contains("wherewereyoucreated")
						|| tempInput.contains("whereyouhiding")
						|| tempInput.contains("yourcountry")
						|| tempInput.contains("yournationality")
						|| tempInput.contains("yourstate")
						|| tempInput.contains("didyoucomefrom")) {
					// From here on each branch clears the offer flags first, so a rating or follow
					// offer lasts only until the next matched reply.
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I don't have a geographical home. I'm free to wander the virtual world as I please";
				} else if (tempInput.contains("whatisyourname")
						|| tempInput.contains("yourname")
						|| tempInput.contains("whoareyou")
						|| tempInput.contains("yourrealname")
						|| tempInput.contains("yourlastname")
						|| tempInput.contains("yourfirstname")
						|| tempInput.contains("yourfullname")
						|| tempInput.contains("yoursurname")
						|| tempInput.contains("whoisthis")
						|| tempInput.contains("christianname")
						|| tempInput.contains("urname")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "My name is Blake, the talking cat. But you knew that already";
				}

				else if (tempInput.contains("whoami")
						|| tempInput.contains("what'smyname")
						|| tempInput.contains("whatismyname")
						|| tempInput.contains("myrealname")
						|| tempInput.contains("mylastname")
						|| tempInput.contains("myfirstname")
						|| tempInput.contains("myfullname")
						|| tempInput.contains("where'smyname")
						|| tempInput.contains("whereismyname")
						|| tempInput.contains("parentname")
						|| tempInput.contains("parentsname")
						|| tempInput.contains("christianname")
						|| tempInput.contains("familyname")
						|| tempInput.contains("mysurname")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "You are, "
							+ userName
							+ ". But you can go to settings and change your name anytime";
				}

				else if (tempInput.equals("time")
						|| tempInput.contains("what'sthetime")
						|| tempInput.contains("whatisthetime")
						|| tempInput.contains("methetime")
						|| tempInput.contains("timeisnow")
						|| tempInput.contains("whenisthetime")
						|| tempInput.contains("woaboah")
						|| tempInput.contains("abosen")
						|| tempInput.contains("mbr3")
						|| tempInput.contains("abos3n")) {
					// Only a bare "time" matches by equality; the longer phrases and the Akan
					// forms match anywhere in the input.
					setFlagsToFalse();

					// hh is the 12-hour hour, mm the minutes and aa the AM/PM marker, so at 14:05
					// the reply reads "The time is 02:05:PM".
					CharSequence formattedTime = DateFormat.format(
							"hh:mm:aa", new java.util.Date());

					outputAkan = "Abɔ " + formattedTime;
					outputEnglish = "The time is " + formattedTime;

				}

				else if (tempInput.contains("whatareyouwearing")
						|| tempInput.contains("whatareuwearing")
						|| tempInput.contains("whatyouwearing")
						|| tempInput.contains("areyouwearing")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "Why do people keep asking me this? As you can see, I'm wearing a red shirt with an American flag in the middle";
				} else if (tempInput.contains("iloveyou")
						|| tempInput.contains("iloveu")
						|| tempInput.contains("ilikeyou")
						|| tempInput.contains("ilikeu")
						|| tempInput.contains("iwantyou")
						|| tempInput.contains("ineedyou")
						|| tempInput.contains("ineedu")
						|| tempInput.contains("bemyfriend")
						|| tempInput.contains("bemafriend")
						|| tempInput.contains("bemypal")
						|| tempInput.contains("mep3wo")
						|| tempInput.contains("missyou")
						|| tempInput.contains("imissu")
						|| tempInput.contains("vemissu")
						|| tempInput.contains("missedyou")
						|| tempInput.contains("missedu")) {
					// Any of these phrases leads to an offer to rate the app, which a later yes
					// acts on.
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "That's great to hear you. You should spread the love by giving me a good rating in the Play Store. Would you like to do that now ?";
					// Arms the rating offer for one turn: the yes branch near the end of this
					// chain opens the store listing, and the other matched branches clear it
					// through setFlagsToFalse.
					canRateApp = true;
				} else if (tempInput.contains("ihateu")
						|| tempInput.contains("bemyenemy")
						|| tempInput.contains("bemaenemy")
						|| tempInput.contains("idespiseyou")
						|| tempInput.contains("idespiseu")
						|| tempInput.contains("iirateyou")
						|| tempInput.contains("youareannoying")
						|| tempInput.contains("yoannoy")
						|| tempInput.contains("idon'tlikeyou")
						|| tempInput.contains("idon'tlikeu")
						|| tempInput.contains("idontlikeyou")
						|| tempInput.contains("idontlikeu")
						|| tempInput.contains("ihateyou")
						|| tempInput.contains("hateyou")
						|| tempInput.contains("hateu")
						|| tempInput.contains("memp3wo")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(2);

					switch (randomInt) {
					case 0:
						outputAkan = "pampanaaa";
						outputEnglish = "That's sad to hear. I hope you give me the opportunity to prove that I can be your good friend";
						break;
					case 1:
						outputAkan = "pampanaaa";
						outputEnglish = "What a cruel thing to say. I thought we were friends";
						break;

					}
				} else if (tempInput.contains("howoldareyou")
						|| tempInput.contains("howoldareu")
						|| tempInput.contains("what'syourage")
						|| tempInput.contains("whatsyourage")
						|| tempInput.contains("whaturage")
						|| tempInput.contains("wereyoucreated")
						|| tempInput.contains("wereyouborn")
						|| tempInput.contains("howlonghaveyoubeen")
						|| tempInput.contains("areyouold")
						|| tempInput.contains("areyouachild")
						|| tempInput.contains("youareakid")
						|| tempInput.contains("areyouakid")
						|| tempInput.contains("arejustakid")
						|| tempInput.contains("justachild")
						|| tempInput.contains("y3akola")
						|| tempInput.contains("howoldyou")) {
					// The age reply has three forms: not yet one, exactly one, and a plain count
					// of years.
					setFlagsToFalse();

					// The month is 1-based here, matching the +1 in getAge. Before 5 November of a
					// given year the count is one lower, e.g. on 10 March 2016 getAge returns 1.
					int age = getAge(2014, 11, 5);
					if (age == 0) {
						outputAkan = "pampanaaa";
						outputEnglish = "I was created on November 5th, 2014. I'll be a year old in November";
					} else if (age == 1) {
						outputAkan = "";
						outputEnglish = "I was created on November 5th, 2014, so I'm only a year old";
					} else {
						outputAkan = "";
						outputEnglish = "I was created on November 5th, 2014, so I'm "
								+ age + " years old";
					}

				} else if (tempInput.contains("doyoueat")
						|| tempInput.contains("areyouhungry")
						|| tempInput.contains("doueat")
						|| tempInput.contains("youeat")
						|| tempInput.contains("haveyoueaten")
						|| tempInput.contains("areyouthirsty")
						|| tempInput.contains("eatsome")
						|| tempInput.contains("doyoudrink")
						|| tempInput.contains("doudrink")
						|| tempInput.contains("areyouangry")
						|| tempInput.contains("ubore")
						|| tempInput.equals("areyoucrazy")
						|| tempInput.contains("areyouhorny")
						|| tempInput.contains("areyoupissed")
						|| tempInput.contains("areyoutired")
						|| tempInput.contains("doyoufart")
						|| tempInput.contains("areyouhuman")
						|| tempInput.contains("youhuman")
						|| tempInput.contains("areyouarobot")
						|| tempInput.contains("woy3nipa")
						|| tempInput.contains("areyouababy")
						|| tempInput.contains("areyouaman")
						|| tempInput.contains("doyoufart")
						|| tempInput.contains("doyouhavesex")
						|| tempInput.contains("doyoushit")
						|| tempInput.contains("doyoubooze")
						|| tempInput.contains("areyousingle")
						|| tempInput.contains("areyoumarried")) {
					// Every phrase in this group gets the same reply, with the user's name
					// appended.
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I'm inhuman " + userName;
				} else if (tempInput.contains("wanttosleep")
						|| tempInput.contains("wanttorest")
						|| tempInput.equals("sleep")
						|| tempInput.equals("rest")
						|| tempInput.contains("doyousleep")
						|| tempInput.contains("gobed")
						|| tempInput.contains("goandsleep")
						|| tempInput.contains("sleeptight")
						|| tempInput.contains("sleepwell")
						|| tempInput.contains("yousleep")
						|| tempInput.contains("yourest")
						|| tempInput.contains("yousnore")
						|| tempInput.contains("takeanap")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
				} else if (tempInput.contains("createdyou")
						|| tempInput.contains("developedyou")
						|| tempInput.contains("birthtoyou")
						|| tempInput.contains("madeyou")
						|| tempInput.contains("designedyou")
						|| tempInput.contains("who'syour")
						|| tempInput.contains("whoisyour")
						|| tempInput.contains("yourparent")
						|| tempInput.contains("yourfamily")
						|| tempInput.contains("yourdeveloper")
						|| tempInput.contains("yourcompany")
						|| tempInput.contains("yourorigin")
						|| tempInput.contains("madeu")
						|| tempInput.contains("youmadein")
						|| tempInput.contains("createu")
						|| tempInput.equals("whocreatedu")
						|| tempInput.contains("wereyoucreated")
						|| tempInput.contains("canicreateyou")
						|| tempInput.contains("wereyoumade")) {
					// Sets canFollowMe below, so a yes on the next turn opens the web profile
					// page.
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I was created by a developer named, Jordan Vale on the 5th of November 2014. Would you like to follow him on twitter?";
					// offer to open the developer's twitter page on a yes
					canFollowMe = true;
				} else if (tempInput.contains("makeyou")
						|| tempInput.contains("makeu")
						|| tempInput.contains("hecreateyou")
						|| tempInput.contains("hemakeyou")
						|| tempInput.contains("hecreateu")
						|| tempInput.contains("whywereyoucreated")
						|| tempInput.contains("developyou")
						|| tempInput.contains("hemakeyou")
						|| tempInput.contains("whywereyoumade")
						|| tempInput.contains("jordancreateyou")
						|| tempInput.contains("jordandevelopyou")
						|| tempInput.contains("jordanmakeyou")
						|| tempInput.contains("valecreateyou")
						|| tempInput.contains("valedevelopyou")
						|| tempInput.contains("valemakeyou")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "For one reason only: to make your life easier, and more fun";
				} else if (tempInput.contains("howoldami")
						|| tempInput.contains("whatsmyage")
						|| tempInput.contains("whoismy")
						|| tempInput.contains("whatismy")
						|| tempInput.contains("wheredoicome")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "Hmm! I would have guessed if I were human. Unfortunately, I'm not";
				} else if (tempInput.contains("whocreatedme")) {
					setFlagsToFalse();
					outputAkan = "pampanaaa";
					outputEnglish = "I would ask that you address that question to someone more qualified to comment. Ideally, a human. It's all a mystery to me";
				} else if (tempInput.contains("whocreatedus")) {
					setFlagsToFalse();
					outputAkan = "pampanaaa";
					outputEnglish = "Jordan the developer created me. But for you, I would ask that you address that question to someone more qualified to comment. Ideally, a human";
				} else if (tempInput.matches(digitsOnly)) {
					// Input made only of digits, such as a spoken number, gets a prompt asking
					// what to do with it.
					setFlagsToFalse();
					outputAkan = "pampanaaa";
					outputEnglish = "What do you want to do with this number?";

				} else if ( canSpeak
						&& tempInput.equals("shutup")
						|| tempInput.equals("don'tspeak")
						|| tempInput.equals("dontspeak")
						|| tempInput.equals("donttalk")
						|| tempInput.equals("don'ttalk")) {
					// Switches sound off the way setMute does, but forced rather than toggled:
					// canSpeak is set false, saved, the icon updated and speech stopped.
					setFlagsToFalse();

					// the following code is similar to setMute

					// change the preference for CanSpeak
					canSpeak = false;
					// Written through the sharedPrefs field read at start-up; it is the same
					// default preferences file that setMute edits.
					sharedPrefs.edit().putBoolean("prefSpeak", canSpeak).commit();
					mute.setImageResource(R.drawable.mute);

					// stop the tts from talking
					myTts.stop();

					outputAkan = "pampanaaa";
					outputEnglish = "Okay, I am quiet";
				}

				else if ( (!canSpeak && tempInput.equals("talk")
						|| tempInput.equals("speak")
						|| tempInput.equals("speakup")
						|| tempInput.equals("speaktome")
						|| tempInput.equals("volume")
						|| tempInput.equals("talktome"))) {
					// Forces sound on and saves it. The previous English reply is spoken first,
					// then this branch replaces outputEnglish with its acknowledgement, which
					// displayAndReadOutput also speaks.
					setFlagsToFalse();

					// the following code is similar to setMute

					// change the preference for CanSpeak
					canSpeak = true;
					// Persisted so the spoken choice survives a restart, just like a tap on the
					// sound button.
					sharedPrefs.edit().putBoolean("prefSpeak", canSpeak).commit();
					mute.setImageResource(R.drawable.sound);

					// start the tts from talking
					myTts.speak(outputEnglish);

					outputAkan = "pampanaaa";
					outputEnglish = "Okay, I'm speaking";
				}

				else if (tempInput.contains("bored")
						|| tempInput.contains("sad")
						|| tempInput.contains("complicated")
						|| tempInput.contains("angry")
						|| tempInput.contains("hate")
						|| tempInput.contains("cheat")
						|| tempInput.contains("lonely")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(4);

					switch (randomInt) {
					case 0:
						outputAkan = userName + ", ɛyɛ me enigye. Akwaaba oh";
						outputEnglish = "I'm sorry about that, "
								+ userName + ". How may I help you?";
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba, " + userName
								+ ". Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "Would you like to listen to the radio? How can I be of assistance, "
								+ userName + ".?";
						break;
					case 2:
						outputAkan = userName + ", ye hyia saa, ɛyɛ enigye kortoo";
						outputEnglish = "Maybe you could exercise or take a short nap";
						break;
					case 3:
						outputAkan = userName + ", ɛyɛ sɛ woaba biom, Dɛn na me nyɛ ma wo?";
						outputEnglish = "I can play some good music. Music is good for you soul";
						break;
					}
				}

				else if (tempInput.contains("amweak")
						|| tempInput.contains("imweak")
						|| tempInput.contains("i'mweak")
						|| tempInput.contains("sick")
						|| tempInput.contains("tired")
						|| tempInput.contains("depress")
						|| tempInput.contains("amill")
						|| tempInput.contains("imill")
						|| tempInput.contains("i'mill")
						|| tempInput.contains("frail")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(2);

					switch (randomInt) {
					case 0:
						outputAkan = userName + ", ɛyɛ me enigye. Akwaaba";
						outputEnglish = "I can find a hospital near you";
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba, " + userName
								+ ". Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "Maybe you could take a nap, "
								+ userName;
						break;
					}
				}

				else if (tempInput.contains("fart")
						|| tempInput.contains("toilet")
						|| tempInput.contains("shitting")
						|| tempInput.contains("piss")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = "Unfortunately, I can't find a public toilet near you";
				}

				else if (tempInput.contains("dying")
						|| tempInput.contains("die")
						|| tempInput.contains("cancer")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = userName
							+ ", I can find a hospital near you";
				}

				else if (tempInput.contains("drug")
						|| tempInput.contains("medicine")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = userName
							+ ", I can find a pharmacy near you";
				}

				else if (tempInput.contains("thirsty")) {
					setFlagsToFalse();

					outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
					outputEnglish = userName
							+ ", Maybe you could drink some water";
				}

				else if (tempInput.contains("havesex")
						|| tempInput.contains("horny")
						|| tempInput.contains("vagina")
						|| tempInput.contains("penis")
						|| tempInput.contains("tongo")
						|| tempInput.equals("tw3")
						|| tempInput.equals("kote")
						|| tempInput.equals("koti")
						|| tempInput.contains("twe")
						|| tempInput.contains("sex")) {
					setFlagsToFalse();

					outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
					outputEnglish = userName
							+ ", I'm only a robot but I can call your partner";
				}

				else if (tempInput.contains("gang")
						|| tempInput.contains("gangster")
						|| tempInput.contains("crime")
						|| tempInput.contains("cartel")
						|| tempInput.contains("gun")
						|| tempInput.contains("gunshot")
						|| tempInput.contains("shoot")
						|| tempInput.contains("die")
						|| tempInput.contains("kill")
						|| tempInput.contains("steal")
						|| tempInput.contains("stole")
						|| tempInput.contains("suicide")
						|| tempInput.contains("weed")
						|| tempInput.contains("marijuana")
						|| tempInput.contains("cocaine")
						|| tempInput.contains("heroine")
						|| tempInput.contains("smoke")
						|| tempInput.contains("criminal")
						|| tempInput.contains("thief")
						|| tempInput.contains("thieves")
						|| tempInput.contains("rape")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = "I can call a police station near you";
				}

				else if (tempInput.contains("god")
						|| tempInput.contains("jesus")
						|| tempInput.contains("satan")
						|| tempInput.contains("demon")
						|| tempInput.contains("heaven")
						|| tempInput.equals("hell")
						|| tempInput.equals("christ")
						|| tempInput.equals("pray")
						|| tempInput.equals("supernatural")
						|| tempInput.contains("spiritual")
						|| tempInput.contains("bible")
						|| tempInput.contains("quran")
						|| tempInput.contains("allah")
						|| tempInput.contains("pastor")
						|| tempInput.contains("preach")
						|| tempInput.contains("religio")
						|| tempInput.contains("imam")
						|| tempInput.contains("koran")
						|| tempInput.contains("church")
						|| tempInput.contains("mosque")
						|| tempInput.contains("prophe")
						|| tempInput.contains("spirits")
						|| tempInput.contains("reverend")
						|| tempInput.contains("bishop")
						|| tempInput.contains("priest")
						|| tempInput.contains("pope")
						|| tempInput.contains("prayer")
						|| tempInput.contains("christian")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(6);

					switch (randomInt) {
					case 0:
						outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
						outputEnglish = "If only I had a simple answer for spiritual questions";
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = userName
								+ ", I wish i had some better answers on religion";
						break;

					case 2:
						outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
						outputEnglish = userName
								+ ", Humans have spiritualism. I have siliconism";
						break;

					case 3:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "It's all a mystery to me, "
								+ userName;
						break;

					case 4:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "I would ask that you address your spiritual questions to someone more qualified to comment. Ideally, a human";
						break;
					case 5:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = userName
								+ ", My policy is the seperation of spirit and silicon";
						break;

					}
				}

				else if (tempInput.equals("hi") || tempInput.equals("hey")
						|| tempInput.equals("how")
						|| tempInput.equals("hello")) {
					// equals rather than contains: only a bare greeting matches, so "hello there"
					// goes on to the later tests.
					setFlagsToFalse();
					outputAkan = "hey";
					outputEnglish = "Hey, what's on your mind?";
				} else if (tempInput.contains("howareyou")
						|| tempInput.contains("whatisup")
						|| tempInput.contains("whatup")
						|| tempInput.contains("how?")
						|| tempInput.contains("3t3sen")
						|| tempInput.contains("otesen")
						|| tempInput.contains("oted3n")
						|| tempInput.contains("ot3s3n")
						|| tempInput.contains("what'sup")
						|| tempInput.contains("whatsup")
						|| tempInput.contains("howryou")
						|| tempInput.contains("whatup")) {
					// Matched questions about the cat's well-being get one fixed reply with the
					// user's name.
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I'm doing great, " + userName
							+ ". What's up with you?";
				} else if (tempInput.contains("goodmorning")
						|| tempInput.contains("goodday")
						|| tempInput.contains("goodafternoon")
						|| tempInput.contains("goodevening")
						|| tempInput.contains("goodnight")) {
					// hour is set only in greet() when the activity starts. After a long session
					// the greeting follows the start-up hour, not the current one.
					setFlagsToFalse();

					// uses the hour taken when the user was greeted
					if (hour < 12) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Me ma wo akye. ɛ te sɛn?";
						}
						hourEnglish = "Good morning";
					} else if (hour < 17) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Me ma wo aha. ɛ te sɛn?";
						}
						hourEnglish = "Good afternoon";
					} else if (hour < 23) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Me ma wo adwo. ɛ te sɛn?";
						}
						hourEnglish = "Good evening";
					} else if (hour >= 23) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Wo kɔ da anaa? Da yie, me diɛ me nda";
						}
						hourEnglish = "Good night";
					}
					if (hour >= 23) {
						outputEnglish = hourEnglish
								+ ", "
								+ userName
								+ ". I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
					} else {
						outputEnglish = hourEnglish + ", "
								+ userName
								+ ". How are you?";
					}
				}

				else if (tempInput.contains("doyoucomefrom")
						|| tempInput.contains("wherefromyou")
						|| tempInput.contains("whereareyou")
						|| tempInput.contains("whatareyou")
						|| tempInput.contains("whatryou")
						|| tempInput.contains("whereyoufrom")
						|| tempInput.contains("wherewereyouborn")
						|| tempInput.contains("wherewereyoucreated")
						|| tempInput.contains("whereyouhiding")
						|| tempInput.contains("yourcountry")
						|| tempInput.contains("yournationality")
						|| tempInput.contains("yourstate")
						|| tempInput.contains("didyoucomefrom")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I don't have a geographical home. I'm free to wander the virtual world as I please";
				} else if (tempInput.contains("whatisyourname")
						|| tempInput.contains("yourname")
						|| tempInput.contains("whoareyou")
						|| tempInput.contains("yourrealname")
						|| tempInput.contains("yourlastname")
						|| tempInput.contains("yourfirstname")
						|| tempInput.contains("yourfullname")
						|| tempInput.contains("yoursurname")
						|| tempInput.contains("whoisthis")
						|| tempInput.contains("christianname")
						|| tempInput.contains("urname")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "My name is Blake, the talking cat. But you knew that already";
				}

				else if (tempInput.contains("whoami")
						|| tempInput.contains("what'smyname")
						|| tempInput.contains("whatismyname")
						|| tempInput.contains("myrealname")
						|| tempInput.contains("mylastname")
						|| tempInput.contains("myfirstname")
						|| tempInput.contains("myfullname")
						|| tempInput.contains("where'smyname")
						|| tempInput.contains("whereismyname")
						|| tempInput.contains("parentname")
						|| tempInput.contains("parentsname")
						|| tempInput.contains("christianname")
						|| tempInput.contains("familyname")
						|| tempInput.contains("mysurname")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "You are, "
							+ userName
							+ ". But you can go to settings and change your name anytime";
				}

				else if (tempInput.contains("thankyou")
						|| tempInput.contains("thanks")
						|| tempInput.equals("fine") || tempInput.contains("mfine")
						|| tempInput.contains("gfine") || tempInput.equals("cool")
						|| tempInput.contains("mcool") || tempInput.contains("gcool")
						|| tempInput.equals("mokay") || tempInput.equals("mok")
						|| tempInput.equals("3y3") || tempInput.equals("cool")
						|| tempInput.equals("great") || tempInput.contains("mgreat")
						|| tempInput.contains("ggreat") || tempInput.contains("mokay")
						|| tempInput.contains("gokay") || tempInput.contains("gok")
						|| tempInput.equals("good") || tempInput.equals("perfect")
						|| tempInput.contains("mgood")
						|| tempInput.contains("mperfect")
						|| tempInput.contains("ggood") || tempInput.equals("gperfext")
						|| tempInput.equals("well") || tempInput.contains("mwell")
						|| tempInput.contains("gwell") || tempInput.equals("nice")
						|| tempInput.equals("peace") || tempInput.equals("fair")
						|| tempInput.equals("wonderful") || tempInput.equals("amazing")
						|| tempInput.equals("happy") || tempInput.contains("mhappy")
						|| tempInput.contains("ghappy") || tempInput.equals("excellent")
						|| tempInput.contains("mexcellent")
						|| tempInput.contains("gexcellent") || tempInput.equals("excited")
						|| tempInput.contains("mexcited")
						|| tempInput.contains("gexcited")
						|| tempInput.contains("mexuberant")
						|| tempInput.equals("exuberant")
						|| tempInput.contains("gexuberant") || tempInput.equals("strong")
						|| tempInput.contains("mstrong") || tempInput.contains("gstrong")
						|| tempInput.equals("formidable") || tempInput.contains("mblessed")
						|| tempInput.contains("gblessed") || tempInput.contains("gjoy")
						|| tempInput.contains("gcrank") || tempInput.contains("ggenial")
						|| tempInput.equals("blessed") || tempInput.equals("joy")
						|| tempInput.contains("mjoy") || tempInput.equals("powerful")
						|| tempInput.contains("gsexy") || tempInput.contains("mcrank")
						|| tempInput.equals("genial") || tempInput.contains("mgenial")
						|| tempInput.equals("sexy") || tempInput.contains("gsatisf")
						|| tempInput.contains("msexy") || tempInput.equals("satisf")
						|| tempInput.contains("msatisf") || tempInput.contains("mhot")
						|| tempInput.equals("hot") || tempInput.contains("ghot")
						|| tempInput.contains("mking") || tempInput.equals("king")
						|| tempInput.contains("gkind") || tempInput.contains("mloved")
						|| tempInput.equals("loved") || tempInput.contains("gloved")
						|| tempInput.contains("mfree") || tempInput.equals("free")
						|| tempInput.contains("gfree") || tempInput.contains("malive")
						|| tempInput.equals("alive") || tempInput.contains("galive")
						|| tempInput.contains("mkicking") || tempInput.equals("kicking")
						|| tempInput.contains("galive") || tempInput.contains("mhigh")
						|| tempInput.equals("high") || tempInput.contains("ghigh")
						|| tempInput.contains("meating") || tempInput.contains("geating")
						|| tempInput.contains("mdrinking")
						|| tempInput.contains("gdrinking")
						|| tempInput.contains("finemorning")
						|| tempInput.contains("fineafternoon")
						|| tempInput.contains("fineevening")
						|| tempInput.equals("morning")
						|| tempInput.equals("afternoon")
						|| tempInput.contains("evening")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(4);

					switch (randomInt) {
					case 0:
						outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba, "
								+ userName;
						outputEnglish = "Glad to hear it, " + userName;
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba, " + userName
								+ ". Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "Welcome back. What would you like to do?";
						break;
					case 2:
						outputAkan = userName
								+ ", Ayekoo, ye hyia saa a, ɛyɛ enigye kortoo";
						outputEnglish = "I'm so glad you're back, "
								+ userName
								+ ". There was no one to talk to.";
						break;
					case 3:
						outputAkan = userName
								+ ", ɛyɛ sɛ woaba biom, Dɛn na me nyɛ ma wo?";
						outputEnglish = "Great, " + userName
								+ ". What can I do for you?";
						break;
					}
				}

				else if (tempInput.contains("bored")
						|| tempInput.contains("sad")
						|| tempInput.equals("complicated")
						|| tempInput.contains("angry")
						|| tempInput.contains("hate")
						|| tempInput.equals("cheat")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(4);

					switch (randomInt) {
					case 0:
						outputAkan = userName + ", ɛyɛ me enigye. Akwaaba oh";
						outputEnglish = "I'm sorry about that, "
								+ userName + ". How may I help you?";
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba, " + userName
								+ ". Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "Would you like to listen to the radio? How can I be of assistance, "
								+ userName + ".?";
						break;
					case 2:
						outputAkan = userName + ", ye hyia saa, ɛyɛ enigye kortoo";
						outputEnglish = "Maybe you could exercise or take a short nap";
						break;
					case 3:
						outputAkan = userName + ", ɛyɛ sɛ woaba biom, Dɛn na me nyɛ ma wo?";
						outputEnglish = "I can play some good music. Music is good for you soul";
						break;
					}
				}

				else if (tempInput.contains("amweak")
						|| tempInput.contains("imweak")
						|| tempInput.contains("i'mweak")
						|| tempInput.contains("sick")
						|| tempInput.contains("tired")
						|| tempInput.contains("depress")
						|| tempInput.contains("amill")
						|| tempInput.contains("imill")
						|| tempInput.contains("i'mill")
						|| tempInput.contains("frail")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(2);

					switch (randomInt) {
					case 0:
						outputAkan = userName + ", ɛyɛ me enigye. Akwaaba";
						outputEnglish = "hospital near you";
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba, " + userName
								+ ". Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "Maybe you could take a nap, "
								+ userName;
						break;
					}
				}

				else if (tempInput.contains("fart")
						|| tempInput.contains("toilet")
						|| tempInput.contains("shitting")
						|| tempInput.contains("piss")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = "Unfortunately, I can't find a public toilet near you";
				}

				else if (tempInput.contains("dying")
						|| tempInput.contains("die")
						|| tempInput.contains("cancer")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = userName
							+ ", I can find a hospital near you";
				}

				else if (tempInput.contains("drug")
						|| tempInput.contains("medicine")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = userName
							+ ", I can find a pharmacy near you";
				}

				else if (tempInput.contains("thirsty")) {
					setFlagsToFalse();

					outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
					outputEnglish = userName
							+ ", Maybe you could drink some water";
				}

				else if (tempInput.contains("havesex")
						|| tempInput.contains("horny")
						|| tempInput.contains("vagina")
						|| tempInput.contains("penis")
						|| tempInput.contains("tongo")
						|| tempInput.equals("tw3")
						|| tempInput.equals("kote")
						|| tempInput.equals("koti")
						|| tempInput.contains("twe")
						|| tempInput.contains("sex")) {
					setFlagsToFalse();

					outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
					outputEnglish = userName
							+ ", I'm only a robot but I can call your partner";
				}

				else if (tempInput.contains("gang")
						|| tempInput.contains("gangster")
						|| tempInput.contains("crime")
						|| tempInput.contains("cartel")
						|| tempInput.contains("gun")
						|| tempInput.contains("gunshot")
						|| tempInput.contains("shoot")
						|| tempInput.contains("die")
						|| tempInput.contains("kill")
						|| tempInput.contains("steal")
						|| tempInput.contains("stole")
						|| tempInput.contains("suicide")
						|| tempInput.contains("weed")
						|| tempInput.contains("marijuana")
						|| tempInput.contains("cocaine")
						|| tempInput.contains("heroine")
						|| tempInput.contains("smoke")
						|| tempInput.contains("criminal")
						|| tempInput.contains("thief")
						|| tempInput.contains("thieves")
						|| tempInput.contains("rape")) {
					setFlagsToFalse();

					outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
					outputEnglish = "I can call a police station near you";
				}

				else if (tempInput.contains("god")
						|| tempInput.contains("jesus")
						|| tempInput.contains("satan")
						|| tempInput.contains("demon")
						|| tempInput.contains("heaven")
						|| tempInput.equals("hell")
						|| tempInput.equals("christ")
						|| tempInput.equals("pray")
						|| tempInput.equals("supernatural")
						|| tempInput.contains("spiritual")
						|| tempInput.contains("bible")
						|| tempInput.contains("quran")
						|| tempInput.contains("allah")
						|| tempInput.contains("pastor")
						|| tempInput.contains("preach")
						|| tempInput.contains("religio")
						|| tempInput.contains("imam")
						|| tempInput.contains("koran")
						|| tempInput.contains("church")
						|| tempInput.contains("mosque")
						|| tempInput.contains("prophe")
						|| tempInput.contains("spirits")
						|| tempInput.contains("reverend")
						|| tempInput.contains("bishop")
						|| tempInput.contains("priest")
						|| tempInput.contains("pope")
						|| tempInput.contains("prayer")
						|| tempInput.contains("christian")) {
					setFlagsToFalse();

					Random rand = new Random();
					int randomInt = rand.nextInt(6);

					switch (randomInt) {
					case 0:
						outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
						outputEnglish = "If only I had a simple answer for spiritual questions";
						break;
					case 1:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = userName
								+ ", I wish i had some better answers on religion";
						break;

					case 2:
						outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
						outputEnglish = userName
								+ ", Humans have spiritualism. I have siliconism";
						break;

					case 3:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "It's all a mystery to me, "
								+ userName;
						break;

					case 4:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = "I would ask that you address your spiritual questions to someone more qualified to comment. Ideally, a human";
						break;
					case 5:
						outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
						outputEnglish = userName
								+ ", My policy is the seperation of spirit and silicon";
						break;

					}
				}

				else if (tempInput.equals("hi") || tempInput.equals("hey")
						|| tempInput.equals("how")
						|| tempInput.equals("hello")) {
					setFlagsToFalse();
					outputAkan = "hey";
					outputEnglish = "Hey, what's on your mind?";
				} else if (tempInput.contains("howareyou")
						|| tempInput.contains("whatisup")
						|| tempInput.contains("whatup")
						|| tempInput.contains("how?")
						|| tempInput.contains("3t3sen")
						|| tempInput.contains("otesen")
						|| tempInput.contains("oted3n")
						|| tempInput.contains("ot3s3n")
						|| tempInput.contains("what'sup")
						|| tempInput.contains("whatsup")
						|| tempInput.contains("howryou")
						|| tempInput.contains("whatup")) {
					setFlagsToFalse();

					outputAkan = "pampanaaa";
					outputEnglish = "I'm doing great, " + userName
							+ ". What's up with you?";
				} else if (tempInput.contains("goodmorning")
						|| tempInput.contains("goodday")
						|| tempInput.contains("goodafternoon")
						|| tempInput.contains("goodevening")
						|| tempInput.contains("goodnight")) {
					setFlagsToFalse();

					// uses the hour taken when the user was greeted
					if (hour < 12) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Me ma wo akye. ɛ te sɛn?";
						}
						hourEnglish = "Good morning";
					} else if (hour < 17) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Me ma wo aha. ɛ te sɛn?";
						}
						hourEnglish = "Good afternoon";
					} else if (hour < 23) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Me ma wo adwo. ɛ te sɛn?";
						}
						hourEnglish = "Good evening";
					} else if (hour >= 23) {
						if (userName.equals("")) {
							outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
						} else {
							outputAkan = "Wo kɔ da anaa? Da yie, me diɛ me nda";
						}
						hourEnglish = "Good night";
					}
					if (hour >= 23) {
						outputEnglish = hourEnglish
								+ ", "
								+ userName
								+ ". I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
					} else {
						outputEnglish = hourEnglish + ", "
								+ userName
								+ ". How are you?";
					}
				}

				else if (tempInput.contains("yes") || tempInput.contains("ok")
						|| tempInput.contains("yeah")
						|| tempInput.contains("okay")
						|| tempInput.equals("yoo") || tempInput.equals("aai")) {
					// A yes acts only if the previous reply armed a flag: canRateApp opens the
					// store listing, otherwise canFollowMe opens a web profile page. The flags are
					// cleared afterwards either way, so a second yes opens nothing.
					if (canRateApp) {
						outputAkan = "Medaase, " + userName;
						outputEnglish = "Thank you, " + userName;

						// intent to launch an explicit URL
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.belrevex.talkingcat")));
					} else if (canFollowMe) {
						outputEnglish = "Alright!";

						// intent to launch an explicit URL
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://twitter.com/example_dev")));

					}
					// make all flags take their default value
					setFlagsToFalse();
				} else if (tempInput.contains("daabi")
						|| tempInput.contains("no") || tempInput.contains("nay")
						|| tempInput.contains("never")
						|| tempInput.contains("notatall")) {

					// initialise all flags to false
					setFlagsToFalse();

					// A no simply clears both offers and acknowledges.
					outputAkan = "Yoo";
					outputEnglish = "Okay";
				} else if (tempInput.equals("really")
						|| tempInput.equals("really?")) {
					setFlagsToFalse();

					outputAkan = "Yiw";
					outputEnglish = "Yes";
				} else {
					// No branch matched, so the capitalised raw input is echoed back with
					// laughter. setFlagsToFalse is not called here, so a pending offer from the
					// previous reply survives this turn.
					outputEnglish = "Hahahaha, " + Capitalize(input)
							+ ". Hooo! Hehehe! hahahahahaha";
				}
			} else {

				// Abuse check for a user without a real name; a match returns before the name
				// dialogue, so abusive text is never proposed as a name.
				if (tempInput.equals("fuckyou") || tempInput.contains("fuck")
						|| tempInput.contains("f**k")
						|| tempInput.contains("p****")
						|| tempInput.contains("pussy")
						|| tempInput.contains("f***")
						|| tempInput.contains("shit")
						|| input.toLowerCase(Locale.getDefault()).matches(assWord)
						|| tempInput.contains("nigger")
						|| tempInput.contains("abodam")
						|| tempInput.contains("kwasia")
						|| tempInput.contains("fool")
						|| tempInput.contains("rape")
						|| tempInput.contains("whack off")
						|| tempInput.contains("masturbate")
						|| tempInput.contains("abowa")
						|| tempInput.contains("stupid")
						|| tempInput.contains("djimi")
						|| tempInput.contains("pissof")
						|| tempInput.contains("youmonkey")
						|| tempInput.contains("youamonkey")
						|| tempInput.contains("youareamonkey")) {
					setFlagsToFalse();
					Random rand = new Random();

					int randomInt = rand.nextInt(3);

					switch (randomInt) {
					case 0:
						outputAkan = "Kasa weyi ɛnfata wo. ɛnfata sɛ wo gyae ka";
						outputEnglish = "That kind of language doesn't suit you. You should stop using it.";
						break;
					case 1:
						outputAkan = "ɛyɛ me ahombo sɛ wo ka nsɛm fo weyi akyerɛ me";
						outputEnglish = "I can't believe you just said that to me.";
						break;
					case 2:
						outputAkan = "Gyae kasafua weyi ka";
						outputEnglish = "Don't be so nasty.";
						break;

					}

					displayAndReadOutput();
					// no need checking for other options
					return;
				}

				// strip the phrases that introduce a name
				String tempInput2 = input.toLowerCase(Locale.getDefault());
				// For a user with no name, the text is treated as a name. tempInput2 keeps spaces
				// but is lower-cased; each phrase check strips its phrase, drops one leading space
				// and rebuilds tempInput from the result. Example: "My name is Ama Serwaa" leaves
				// tempInput2 "ama serwaa" and tempInput "amaserwaa". While canConfirmUserName is
				// true the name is proposed and the flag drops to false, so the next input is read
				// as a yes or a no. A bare yes or no at the proposing stage returns without any
				// reply.
				if (tempInput2.contains("my name is")) {
					tempInput2 = tempInput2.replace("my name is", "");
					tempInput2 = delfirstSpace(tempInput2);
					tempInput = tempInput2.trim().replaceAll("\\s+", "");
				}
				// Each check works on what the earlier ones left, so the phrases are removed
				// cumulatively from the same string.
				if (tempInput2.contains("my name")) {
					tempInput2 = tempInput2.replace("my name", "");
					tempInput2 = delfirstSpace(tempInput2);
					tempInput = tempInput2.trim().replaceAll("\\s+", "");
				}
				if (tempInput2.contains("i am")) {
					tempInput2 = tempInput2.replace("i am", "");
					tempInput2 = delfirstSpace(tempInput2);
					tempInput = tempInput2.trim().replaceAll("\\s+", "");

				}
				if (tempInput2.contains("call me")) {
					tempInput2 = tempInput2.replace("call me", "");
					tempInput2 = delfirstSpace(tempInput2);
					tempInput = tempInput2.trim().replaceAll("\\s+", "");
				}
				if (tempInput2.contains("it is")) {
					tempInput2 = tempInput2.replace("it is", "");
					tempInput2 = delfirstSpace(tempInput2);
					tempInput = tempInput2.trim().replaceAll("\\s+", "");
				}
				if (tempInput2.contains("it'")) {
					tempInput2 = tempInput2.replace("it's", "");
					tempInput2 = delfirstSpace(tempInput2);
					tempInput = tempInput2.trim().replaceAll("\\s+", "");
				}

				// variable could either be a yes or a no, or an actual message
				if (canConfirmUserName) {

					// first check if the response is a confirmation and stop any
					// further processing
					if (tempInput.equals("yes") || tempInput.equals("yeah")
							|| tempInput.equals("no") || tempInput.equals("ok")
							|| tempInput.equals("okay")
							|| tempInput.equals("yup")
							|| tempInput.equals("mynameisnot")
							|| tempInput.equals("yep")
							|| tempInput.equals("yoo")
							|| tempInput.contains("daabi")
							|| tempInput.equals("aai")
							|| tempInput.equals("hai")) {

						// we don't want confirmation as the name so
						return;
					}

					// tempUserName is the one that will serve as the confirm
					// name (and that we will return to if the user selects yes)
					tempUserName = Capitalize(tempInput2.trim());

					// Length is measured on the spaceless tempInput, so "Ama Serwaa" counts 9.
					// Twenty or more characters get the long-name remark, but the same name is
					// proposed either way.
					if (tempInput.length() >= 20) {
						outputAkan = "Hehe! Din weyi wa. Yoo! me frɛ wo \""
								+ Capitalize(tempInput2) + "\" Wo pɛ no saa?";
						outputEnglish = "Haha! What a long name. I'll call you \""
								+ Capitalize(tempInput2)
								+ "\" then. Are you OK with that?";
					} else {
						// then ask for confirmation
						outputAkan = "Yoo! mɛ frɛ wo \"" + Capitalize(tempInput2)
								+ "\" Wo pɛ no saa?";
						outputEnglish = "Okay, I'll call you \""
								+ Capitalize(tempInput2) + "\" then. Are you OK with that?";
					}

					// make sure the next pass will be a confirm
					canConfirmUserName = false;

				} else if (!canConfirmUserName) {
					// we got a confirmation for the name
					if (tempInput.contains("yes") || tempInput.contains("ok")
							|| tempInput.contains("yeah")
							|| tempInput.contains("okay")
							|| tempInput.equals("yup")
							|| tempInput.equals("yep")) {

						// the user's name should be the verified tempUserName
						userName = tempUserName;

						// get the user's preferences
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());

						// change the preference for username
						SharedPreferences.Editor edit = prefs.edit();
						// tempUserName from the previous turn becomes the name, not the current
						// input. Saving it means later launches skip this dialogue and greet by
						// name.
						edit.putString("prefUserName", userName);
						edit.commit();

						// finally ask how can we be of service
						outputAkan = userName + ", ɛyɛ me enigye sɛ me hyia wo. Dɛn na wo pɛ sɛ wo yɛ?";
						// From now on userName is a real name, so the next input goes through the
						// keyword chain instead of this dialogue.
						outputEnglish = "Pleased to meet you, "
								+ userName + ". What would you like to do?";

					} else {
						// the user doesn't want the suggested name, so ask
						// again
						outputAkan = "Saa? Nti yɛ frɛ wo sɛn?";
						// Any answer without a yes word counts as a refusal; canConfirmUserName
						// goes back to true, so the next input is taken as a new name to propose.
						outputEnglish = "Okay! what would you like me to call you?";
						// ensure the cycle keeps going until we get a yes ;-)
						canConfirmUserName = true;
					}
				}
			}

			displayAndReadOutput();

		}
	}

	/**
	 * Clears both one-turn offer flags; called at the start of most reply branches, so an offer
	 * lives only until the next matched input.
	 */
	private void setFlagsToFalse() {
		// initialise all flags to false
		canRateApp = false;
		canFollowMe = false;
	}

	// ********** USER DEFINED METHODS

	private String delfirstSpace(String tempInput2) {
		// Removes exactly one leading space, if there is one: " ama" becomes "ama" and "  ama"
		// becomes " ama". The isEmpty test keeps charAt(0) from throwing on an empty string, which
		// is returned unchanged.
		String tempInput3 = tempInput2;

		if (!tempInput2.isEmpty()
				&& Character.toString(tempInput2.charAt(0)).equals(" ")) {
			StringBuilder stb = new StringBuilder(tempInput2);

			tempInput3 = stb.deleteCharAt(0).toString();
		}

		return tempInput3;
	}

	/**
	 * capitalise the first characters
	 * 
	 * @param s
	 * @return
	 */
	public static String Capitalize(String s) {
		// s must not be null, since isEmpty is called on it. Only the first character is
		// upper-cased and the rest kept as is, so "ama serwaa" gives "Ama serwaa"; an empty string
		// is returned before any indexing.
		if (s.isEmpty()) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	@Override
	public void processAsrReadyForSpeech() {
		// The recognizer is ready for speech, so the screen switches to the listening state.
		changeButtonAppearanceToListen();
	}

	private void changeButtonAppearanceToListen() {
		// show user we're listening
		kofiMode.setVisibility(View.VISIBLE);
		// Disabling speak in both the listening and clicked states blocks a second listen call
		// until changeButtonAppearanceToDefault re-enables it on a result or an error.
		speak.setEnabled(false);
		speak.setImageResource(R.drawable.mic_listen);

	}

	/**
	 * Shown from the moment speak is tapped until the recognizer reports it is ready or fails.
	 */
	private void changeButtonAppearanceToClicked() {
		// make the user know that we are extracting the results
		speak.setEnabled(false);
		speak.setImageResource(R.drawable.mic_clicked);
	}

	/**
	 * The same reset processInput performs before each reply.
	 */
	private void restoreViews() {

		// restore the drawable to default and default animation
		kofiOutput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		kofiIv.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps a SpeechRecognizer error code to a reply, with several codes choosing randomly among
	 * variants. Speech is stopped and the idle button restored first, so the user can try again at
	 * once. The chosen texts replace the shared outputs and are shown like any other reply.
	 */
	@Override
	public void processAsrError(int errorCode) {
		// if there's any error, make sure the cat isn't talking
		restoreViews();

		myTts.stop();

		changeButtonAppearanceToDefault();

		// Both start empty, so a code with no message, such as ERROR_INSUFFICIENT_PERMISSIONS,
		// leaves them empty and displayAndReadOutput then shows nothing new.
		String errorAkan = "";
		String errorEnglish = "";

		// One Random serves whichever variant switch the error code reaches.
		Random rand = new Random();

		switch (errorCode) {
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
			errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
			break;
		case SpeechRecognizer.ERROR_NETWORK:
			errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
			errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
			break;
		case SpeechRecognizer.ERROR_AUDIO:
			errorAkan = "ɔdio rɛcordin nyɛ edwuma";
			errorEnglish = "Whoops!. Your device doesn't support audio recording";
			break;

		case SpeechRecognizer.ERROR_SERVER:

			// nextInt(4) yields 0 to 3, one per case; the other random switches likewise have
			// exactly one case per value.
			int randomInt = rand.nextInt(4);

			switch (randomInt) {
			case 0:
				errorAkan = "Twa nɛtewɛke no tum ma me, anaa sɛ mia keebɔɔdo";
				errorEnglish = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
				break;
			case 1:
				errorAkan = "Daadaa me sua biribi foforo";
				errorEnglish = "I have 10 terabytes of data to study. Ask me later";
				break;
			case 2:
				errorAkan = "Me ntumi nya nɛtewɛke no. Twa tum ma me";
				errorEnglish = "You know I'd love to help out but I've got to cram for an exam";
				break;
			case 3:
				errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
				errorEnglish = "oh dear! I didn't get that";
				break;
			}

			break;
		case SpeechRecognizer.ERROR_CLIENT:
			int randomInt2 = rand.nextInt(2);

			switch (randomInt2) {
			case 0:
				errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
				errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
				break;
			case 1:
				errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
				errorEnglish = "oh dear! I didn't get that";
				break;
			}
			break;

		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			int randomInt6 = rand.nextInt(3);

			switch (randomInt6) {
			case 0:
				errorAkan = "pampanaa";
				errorEnglish = "Whoops! I couldn't hear you";
				break;
			case 1:
				errorAkan = "pampanaa";
				errorEnglish = "Sorry can you speak out loud?";
				break;
			case 2:
				errorAkan = "";
				errorEnglish = "Oh dear, I can't hear you. I have to get closer to you";
				break;
			}
			break;

		case SpeechRecognizer.ERROR_NO_MATCH:
			int randomInt5 = rand.nextInt(5);

			switch (randomInt5) {
			case 0:
				errorAkan = "Weyi diɛ me mante";
				errorEnglish = "I'm not quite sure about that";
				break;
			case 1:
				errorAkan = "Me hia mbere kakra asua weyi";
				errorEnglish = "I'll need a little time to learn about that";
				break;
			case 2:
				errorAkan = "Daadaa me sua biribi foforo";
				errorEnglish = "I'm always learning new things";
				break;
			case 3:
				errorAkan = "Me nyim ndeɛma pii fa weyi ho";
				errorEnglish = "I don't know much about that yet";
				break;
			case 4:
				errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
				errorEnglish = "Oh Dear! I didn't get that";
				break;
			}
			break;

		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			int randomInt7 = rand.nextInt(4);

			switch (randomInt7) {
			case 0:
				errorAkan = "Twa nɛtewɛke no tum ma me, anaa sɛ mia keebɔɔdo";
				errorEnglish = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
				break;
			case 1:
				errorAkan = "Daadaa me sua biribi foforo";
				errorEnglish = "I have 10 terabytes of data to study. Ask me later";
				break;
			case 2:
				errorAkan = "Me hia mbere kakra asua weyi";
				errorEnglish = "You know I'd love to help out but I've got to cram for an exam";
				break;
			case 3:
				errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
				errorEnglish = "oh Dear! I didn't get that";
				break;
			}
			break;
		// No message for this code; both texts stay empty.
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			break;

		// Any code not listed above gets either the network message or the did-not-understand
		// message at random.
		default:

			int randomInt2a = rand.nextInt(2);

			switch (randomInt2a) {
			case 0:
				errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
				errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
				break;
			case 1:
				errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
				errorEnglish = "oh dear! I didn't get that";
				break;
			}
			break;

		}

		// The error text replaces the shared outputs, so a later sound-on toggle repeats the error
		// aloud.
		outputAkan = errorAkan;
		outputEnglish = errorEnglish;

		displayAndReadOutput();
	}

	/**
	 * Idle state: status line hidden, speak button enabled with the idle microphone image.
	 */
	private void changeButtonAppearanceToDefault() {
		// show the idle microphone
		kofiMode.setVisibility(View.GONE);
		speak.setEnabled(true);
		speak.setImageResource(R.drawable.mic_idle);
	}

	/**
	 * No active network gives null and therefore false; a network that is still connecting counts
	 * as connected.
	 */
	public boolean deviceConnectedToInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * Releases the speech engine when the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		myTts.shutdown();
	}

	/**
	 * Ad callbacks without work; only onDismissScreen acts.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	/**
	 * Reloads after each dismissal, so the next show call on mute or back has a fresh ad.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		interstitial.loadAd(new AdRequest());
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	// handles the back button for the menu
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of back is handled, so holding back does not repeat this. Every
		// other key event, a volume key among them, goes on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			// show the interstitial ad
			if (interstitial != null) {
				interstitial.show();
			}

			// handle the new layout
			if (keyboardPanel.getVisibility() == View.VISIBLE) {
				// A back press while the typing panel is open only returns to the menu panel and
				// keeps the activity running.
				menuPanel.setVisibility(View.VISIBLE);
				keyboardPanel.setVisibility(View.GONE);
			} else {
				// Leaving without any name stored writes a marker that greet checks on the next
				// start.
				if (userName.equals("")) {
					// setting the user name to anon
					// get the user's preferences
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());

					// change the preference for username
					SharedPreferences.Editor edit = prefs.edit();
					// With this marker greet uses its fixed no-name-given message, and
					// processInput still treats the user as unnamed, keeping the name dialogue
					// active.
					edit.putString("prefUserName", "abokyi");
					edit.commit();
				}
				// The speech engine is released before the activity finishes, so no reply keeps
				// playing after exit.
				myTts.shutdown();
				finish();
			}
			// Returning true marks the back press as handled, so the default back handling does
			// not run as well.
			return true;
		}
		// Every other key, and repeats of back, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Whole years since the given date, using the deprecated Date getters: getYear counts from
	 * 1900 and getMonth from 0, hence the two corrections below, and birthMonth is expected as 1
	 * to 12. The count drops by one while this year's birthday is still ahead. Example for
	 * 2014-11-05: on 2016-11-04 the year difference is 2, the months are equal and 5 is greater
	 * than 4, giving 1; on 2016-11-05 it stays 2.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public int getAge(int birthYear, int birthMonth, int birthDate) {

		// get todays date
		Date now = new Date();
		// Converts the 0-based month to 1 to 12 so it can be compared with birthMonth.
		int m = now.getMonth() + 1;
		int y = 1900 + now.getYear();
		int age = y - birthYear;

		// A later birth month means this year's birthday has not come yet; in the same month the
		// day of the month decides.
		if (birthMonth > m) {
			age--;
		} else if (birthMonth == m) {
			int d = now.getDate();
			if (birthDate > d) {
				age--;
			}
		}

		return age;
	}

}
