/*
 * Runs the game as a full-screen Activity. onCreate builds a fixed-size frame buffer, the render
 * view, the graphics, file, audio and input objects and the first screen from getStartScreen, then
 * lays an ad banner over the render view. Screens are swapped with setScreen and driven through
 * the pause and resume callbacks. Voice clips are recorded on a worker thread into one raw 16-bit
 * PCM file while the static Recording flag stays true, and playRec plays that file on another
 * thread at a higher sample rate. A track picked in AudioBrowser comes back through
 * onActivityResult and loops in Music, while a stored flag and a stored counter decide when to add
 * a launcher shortcut and when to ask for a rating.
 */
package com.dalmevel.framework.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dalmevel.framework.Audio;
import com.dalmevel.framework.FileIO;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.belrevex.talkingcat.Assets;
import com.belrevex.talkingcat.AudioBrowser;
import com.belrevex.talkingcat.BabyScreen;
import com.belrevex.talkingcat.MainMenuScreen;
import com.belrevex.talkingcat.Music;
import com.belrevex.talkingcat.R;
import com.belrevex.talkingcat.TalkingBabyBoy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AndroidGame extends Activity implements Game, AdListener,
		ActivityListener {

	/**
	 * Name of the raw recording file. onKeyDown, playRec and startRec each build its path the same
	 * way, so a change to the location must be made in all three.
	 */
	private static final String FILE_NAME = ".talkcatspeech.pcm";

	/**
	 * Volatile because the startRec loop on its own thread reads it while other threads may clear
	 * it. Setting it false ends the recording loop; onCreate and the back key both reset it.
	 */
	public static volatile boolean Recording;

	AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	Screen screen;
	int rateCounter;

	AudioTrack audioTrack;
	AudioRecord audioRecord;

	Music music;
	private static final int BROWSE_AUDIO = 1;

	AdView adView;

	String audioFilePath;

	/**
	 * Recording rate. Playback at playSampleFreq is twice this, so one second of recorded speech
	 * plays in half a second at a higher pitch.
	 */
	int recSampleFreq = 22050;
	int playSampleFreq = 44100;
	/**
	 * startRec tries these rates' minimum buffer sizes in turn when the recorder cannot be built
	 * with the first size.
	 */
	int fallBack1Freq = 11025;
	int fallBack2Freq = 16000;
	/**
	 * Filled from the AudioBrowser result. trackName chooses between the two toast texts shown
	 * when a track starts.
	 */
	String trackName = null;
	String duration = null;
	/**
	 * Decor view whose system UI visibility is set from Honeycomb on; it stays null on earlier
	 * releases.
	 */
	View rootView;
	Resources r;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get resources
		r = getResources();
		Recording = false;

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The frame buffer is 800x480 in landscape and 480x800 otherwise, whatever the real
		// display size.
		boolean isLandscape = getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
		// The size depends only on orientation, so a 1920x1080 phone and a 1280x800 tablet in
		// landscape both draw into 800x480 pixels.
		int frameBufferWidth = isLandscape ? 800 : 480;
		int frameBufferHeight = isLandscape ? 480 : 800;
		Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth,
				frameBufferHeight, Config.RGB_565);

		// Ratios from display pixels to frame-buffer pixels, handed to AndroidInput. For example,
		// a 1280x720 landscape display gives scaleX 800/1280 = 0.625 and scaleY 480/720 ≈ 0.667.
		float scaleX = (float) frameBufferWidth
				/ getWindowManager().getDefaultDisplay().getWidth();
		float scaleY = (float) frameBufferHeight
				/ getWindowManager().getDefaultDisplay().getHeight();

		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, renderView, scaleX, scaleY);
		screen = getStartScreen();

		AdSize adSize;

		// Diagonal size in inches: density times 160 gives dots per inch. A 1280x720 screen at
		// density 2.0 measures 4.0 by 2.25 inches, about 4.59 inches across, and gets the plain
		// BANNER.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double density = dm.density * 160;
		double x = Math.pow(dm.widthPixels / density, 2);
		double y = Math.pow(dm.heightPixels / density, 2);
		double screenInches = Math.sqrt(x + y);

		// Screens over 8 inches take the leaderboard, those over 6 inches the IAB banner, and all
		// smaller ones the standard banner.
		if (screenInches > 8.0)
			adSize = AdSize.IAB_LEADERBOARD;
		else if (screenInches > 6.0)
			adSize = AdSize.IAB_BANNER;
		else
			adSize = AdSize.BANNER;

		// AD STUFF
		adView = new AdView(this, adSize, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Set the ad listener of choice
		adView.setAdListener(this);
		// Initiate an ad request
		AdRequest adRequest = new AdRequest();

		// Load the adView with ad request
		adView.loadAd(adRequest);

		// With CENTER_HORIZONTAL and no vertical rule, the ad sits at the top center. Because it
		// is added after renderView, it is drawn above the game view.
		LayoutParams adViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		layout.addView(renderView);
		layout.addView(adView, adViewParams);

		setContentView(layout);

		// Both methods read SharedPreferences: the shortcut is requested once, and the rating
		// prompt is counted on each launch.
		doShortcutThing();
		rateAppTimed();

		// The first branch is empty, so status bar hiding and its listener apply only from
		// Honeycomb on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		} else {
			rootView = getWindow().getDecorView();
			rootView.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			rootView.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// The bar came back, so it is hidden again.
					if (visibility == View.SYSTEM_UI_FLAG_VISIBLE)
						rootView
								.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
				}
			});
		}

		// Keeps the display awake while this window is shown.
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	/**
	 * The flag defaults to true when the key is absent, so the first launch after install, or
	 * after preferences are cleared, requests the shortcut; createShortCut then stores false.
	 */
	private void doShortcutThing() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean firstRun = prefs.getBoolean("prefInstallShortcut", true);

		if (firstRun) {
			createShortCut();
		}
	}

	/**
	 * Broadcasts the launcher install-shortcut intent with the app name, the icon and an intent
	 * that opens TalkingBabyBoy. The "duplicate" extra set to false asks the launcher not to add a
	 * second copy.
	 */
	public void createShortCut() {

		Intent shortcutintent = new Intent
				("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), 
				R.drawable.ic_launcher);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		Intent intent = new Intent(getApplicationContext(), TalkingBabyBoy.class);

		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		// The flag is written after sending, so a launcher that ignores the broadcast is not asked
		// again.
		sendBroadcast(shortcutintent);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("prefInstallShortcut", false);
		edit.commit();
	}

	/**
	 * The screen resumes before the render view restarts, the reverse of the order used in
	 * onPause.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The render view stops before the screen pauses, and the screen is disposed only when the
		// Activity is finishing, so a plain pause keeps it. Music is paused, and stopped only when
		// finishing; any exception from Music is ignored.
		renderView.pause();
		screen.pause();
		stopPlaying();

		if (isFinishing())
			screen.dispose();

		try {
			if (music != null && music.isPlaying()) {
				music.pause();
				if (isFinishing())
					music.stop();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	/**
	 * Throws for null. Otherwise it pauses and disposes the current screen, resumes the new one
	 * and runs one update with delta 0 before storing it as current.
	 */
	@Override
	public void setScreen(Screen screen) {
		if (screen == null) {
			throw new IllegalArgumentException("Screen must not be null");
		}
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back always returns true, so the system's default handling never runs here; the exit
		// dialog decides whether to finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the baby screen, back deletes the recording, returns to the main menu, resets
			// BabyScreen's static track state, plays the nap sound and disposes four sound assets.
			// On any other screen it opens the exit dialog.
			if (BabyScreen.BabyScreenOn) {

				stopPlaying();

				// File errors are ignored, so leaving the screen still goes ahead when the delete
				// fails.
				try {
					File file = null;

					// Before KitKat the file sits in the root of external storage. From KitKat on
					// it lives under Android/data/<package>, and mkdirs creates those folders
					// first.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
						file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
					else {
						file = new File(Environment.getExternalStorageDirectory()
								+ "/Android/data/" + getPackageName(), FILE_NAME);
						file.getParentFile().mkdirs();
					}

					if (file != null && file.exists())
						file.delete();

				} catch (Exception e) {
				}

				setScreen(new MainMenuScreen(this));
				BabyScreen.TrackPlaying = false;
				BabyScreen.TrackState = 0;
				Recording = false;
				Assets.nap.play(0);

				BabyScreen.BabyScreenOn = false;

				stopPlaying();
				Assets.crying.dispose();
				Assets.fart.dispose();
				Assets.laughOne.dispose();
				Assets.laughTwo.dispose();

			} else {
				exit();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When a load fails, builds a SMART_BANNER view into adView and requests an ad for it.
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		adView = new AdView(this, AdSize.SMART_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	/**
	 * The choice comes back in onActivityResult under request code BROWSE_AUDIO.
	 */
	@Override
	public void loadTrack() {

		Intent i = new Intent(this, AudioBrowser.class);

		startActivityForResult(i, BROWSE_AUDIO);

	}

	/**
	 * Reads the whole recording into memory and plays it on a new thread, so the blocking stream
	 * write does not hold up the caller.
	 */
	@Override
	public void playRec() {
		// CHECK TO AVOID CRASHES
		try {
			Thread playRecThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// CHECK TO AVOID CRASHES
					try {
						File file = null;
						
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
							file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
						else {
							file = new File(Environment.getExternalStorageDirectory()
									+ "/Android/data/" + getPackageName(), FILE_NAME);
							file.getParentFile().mkdirs();
						}

						// two bytes per 16-bit sample
						short[] audio = new short[(int) (file.length() / 2)];
						int counter = 0;

						try {
							InputStream is = new FileInputStream(file);
							BufferedInputStream bis = new BufferedInputStream(is);
							DataInputStream dis = new DataInputStream(bis);
							// readShort reads big-endian byte pairs, matching writeShort in
							// startRec. The IndexOutOfBounds catch stops reading if the file has
							// grown past the length measured above.
							while (dis.available() > 0) {
								try {
									audio[counter] = dis.readShort();
									counter++;
								} catch (IndexOutOfBoundsException e) {
									break;
								}
							}
							dis.close();

							// Any earlier track is released before the field is replaced. For
							// scale, a 44100-byte file holds 22050 samples, one second at
							// recSampleFreq, which plays here in half a second.
							if (audioTrack != null)
								audioTrack.release();

							// The buffer-size argument is in bytes, so audio.length here equals
							// half the data size. In stream mode, the write below blocks until
							// every sample is queued.
							audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
									playSampleFreq,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT,
									audio.length,
									AudioTrack.MODE_STREAM);

							try {
								audioTrack.play();
							} catch (IllegalStateException e) {
							}

							audioTrack.write(audio, 0, audio.length);
							// Plays the sound that was read from the file

						} catch (FileNotFoundException e) {
						} catch (IOException e) {
						}
						// CHECK TO AVOID CRASHES
					} catch (Exception e) {
					}
				}
			});
			playRecThread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Flushes queued data, then stops and releases the current track. An IllegalStateException
	 * from a track whose state rejects these calls is ignored. onPause and the back key both call
	 * this.
	 */
	@Override
	public void stopPlaying() {
		try {
			if (audioTrack != null) {
				audioTrack.flush();
				audioTrack.stop();
				audioTrack.release();
			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Uses the same pause-then-stop-if-finishing steps that onPause applies to music.
	 */
	@Override
	public void pauseTrack() {
		try {
			if (music != null && music.isPlaying()) {
				music.pause();
				if (isFinishing())
					music.stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Restarts music only when a track is loaded and not already playing; errors are ignored.
	 */
	@Override
	public void resumeTrack() {
		try {
			if (music != null && !music.isPlaying())
				music.play();
		} catch (Exception e) {
		}
	}

	/**
	 * startRec blocks until Recording turns false, so it runs on a thread of its own.
	 */
	@Override
	public void rec() {
		Thread recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				startRec();
			}
		});
		recordThread.start();

	}

	private void startRec() {
		// CHECK TO AVOID CRASHES
		try {
			// The flag is set before the recorder exists, so a stop that arrives during setup ends
			// the loop before its first read.
			Recording = true;

			File file;

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
				file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
			else {
				file = new File(Environment.getExternalStorageDirectory()
						+ "/Android/data/" + getPackageName(), FILE_NAME);
				file.getParentFile().mkdirs();
			}

			DataOutputStream dos = null;
			try {
				file.createNewFile();

				// FileOutputStream truncates any earlier recording, so each session starts from an
				// empty file.
				OutputStream os = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(os);
				dos = new DataOutputStream(bos);

				// The minimum buffer size comes back in bytes. The array holds that many shorts,
				// and each read asks for as many shorts as the array holds.
				int bufferSize = AudioRecord.getMinBufferSize(recSampleFreq,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);

				// For example, a minimum of 1024 bytes gives 1024 shorts, that is 2048 bytes per
				// read.
				short[] buffer = new short[bufferSize];

				// Force-dispose of any audioRecord to avoid IllegalStateExceptions
				if (audioRecord != null)
					audioRecord.release();

				// If construction throws, the nested blocks retry with minimum buffer sizes
				// computed for fallBack1Freq, then fallBack2Freq, then playSampleFreq. If the last
				// attempt also throws, the exception is dropped and audioRecord keeps its earlier
				// value.
				try {
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
							recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				} catch (Exception e) {
					try {
						bufferSize = AudioRecord.getMinBufferSize(fallBack1Freq,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);

						audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
								recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT, bufferSize);
					} catch (Exception e2) {
						try {
							bufferSize = AudioRecord.getMinBufferSize(fallBack2Freq,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT);

							audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
									recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT, bufferSize);
						} catch (Exception e3) {
							try {
								bufferSize = AudioRecord.getMinBufferSize(playSampleFreq,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT);

								audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
										recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT, bufferSize);
							} catch (Exception e4) {
							}
						}
					}
				}

				try {
					audioRecord.startRecording();
				} catch (IllegalStateException e) {
					// A recorder that cannot start records nothing, so the loop below is skipped.
					Recording = false;
				}

				// read returns a count of shorts or a negative error code. A negative value writes
				// nothing and the loop reads again. Each sample goes out as two bytes, big-endian.
				while (Recording) {
					int bufferReadResult = audioRecord.read(buffer, 0,
							buffer.length);// this holds the number of shorts read
											// by the audiorecord
					for (int i = 0; i < bufferReadResult; i++)
						dos.writeShort(buffer[i]);

				}

				// Reached once Recording is false. The recorder is stopped and released before
				// finally closes the file.
				audioRecord.stop();
				audioRecord.release();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The file is closed however the recording ended.
				if (dos != null)
					dos.close();
			}
			// CHECK TO AVOID CRASHES
		} catch (Exception e) {
		}
	}

	// AUDIO BROWSER
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// see which it is
		if (requestCode == BROWSE_AUDIO) {
			// make sure the request was successful
			if (resultCode == RESULT_OK) {

				// Each extra is copied only if present, so a missing one leaves the value from an
				// earlier pick.
				if (data.hasExtra("audioFilePath")) {
					audioFilePath = data.getExtras().getString("audioFilePath");
				}

				if (data.hasExtra("trackName")) {
					trackName = data.getExtras().getString("trackName");
				}

				if (data.hasExtra("trackDuration")) {
					duration = data.getExtras().getString("trackDuration");
				}

				// PLAY LOADED SONG
				try {
					// The stream is left open because its descriptor is handed to Music, which
					// plays from it.
					@SuppressWarnings("resource")
					FileInputStream fis = new FileInputStream(new File(
							audioFilePath));
					FileDescriptor fileDescriptor = fis.getFD();
					music = new Music(fileDescriptor);
					music.play();
					music.setLooping(true);
					// These BabyScreen flags record that a track is playing and loaded and that
					// the screen should animate.
					BabyScreen.TrackPlaying = true;
					BabyScreen.TrackState = 1;

					BabyScreen.TrackLoaded = true;
					BabyScreen.shouldAnimate = true;

					// The toast names the track when AudioBrowser supplied a name and uses the
					// generic text otherwise.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (trackName != null) {
								Toast.makeText(getApplicationContext(),
										r.getString(R.string.playing) + " " + trackName,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										r.getString(R.string.playing_track),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getBaseContext(), r.getString(R.string.cannot_play),
							Toast.LENGTH_LONG).show();
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Counts launches in prefRateCounter. At 5 or more with a network, the dialog shows and its
	 * buttons set the counter; otherwise the counter goes up by one. Starting from 0, the prompt
	 * appears on the sixth launch. Offline launches keep counting past 5, so the next online
	 * launch prompts.
	 */
	private void rateAppTimed() {
		rateCounter = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("prefRateCounter", 0);

		if (rateCounter >= 5 && connectedToNet()) {
			rateApp();
		} else
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putInt("prefRateCounter", ++rateCounter).commit();

	}

	/**
	 * Yes opens the store page and sets the counter to -80, so 85 more launches pass before the
	 * next prompt. No resets it to 0, giving another five. Dismissing the dialog without a button
	 * leaves the counter at 5, so the next online launch asks again.
	 */
	private void rateApp() {

		AlertDialog.Builder d = new AlertDialog.Builder(this);

		d.setTitle(r.getString(R.string.please_rate));

		d.setMessage(r.getString(R.string.hello_rate));

		d.setPositiveButton(r.getString(R.string.yes_why), new OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=com.belrevex.talkingcat")));
				PreferenceManager.getDefaultSharedPreferences(AndroidGame.this)
						.edit().putInt("prefRateCounter", -80).commit();

			}
		});

		d.setNegativeButton(r.getString(R.string.no_later), new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PreferenceManager.getDefaultSharedPreferences(AndroidGame.this)
						.edit().putInt("prefRateCounter", 0).commit();
			}
		});

		d.show();

	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, and that case counts as
	 * offline.
	 */
	private boolean connectedToNet() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * Yes finishes the Activity, No only closes the dialog, and the neutral button opens a store
	 * search.
	 */
	private void exit() {

		AlertDialog.Builder d = new AlertDialog.Builder(this);

		d.setTitle(r.getString(R.string.exit_title));

		d.setMessage(r.getString(R.string.really_exit));

		d.setPositiveButton(r.getString(R.string.yes), new OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				AndroidGame.this.finish();
			}
		});

		d.setNegativeButton(r.getString(R.string.no), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		d.setNeutralButton(r.getString(R.string.go_pro), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/search?q=pub:SampleStudio")));
			}
		});

		d.show();

	}

}
