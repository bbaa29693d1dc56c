/*
 * Launches the game activity through Player and checks what it does around the screens: the
 * first-run shortcut broadcast, the loading dialog, menu taps, back on each screen and the rate
 * dialog. Links are checked through the data of the next started activity, and stored state
 * through the default preferences.
 */
package com.belrevex.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	Player player;

	@After
	public void quit() {
		player.quit();
	}

	@Test
	public void launchSendsTheShortcutBroadcastOnTheFirstRunOnly() {
		Application app = RuntimeEnvironment.getApplication();
		player = new Player();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The first launch sends exactly one broadcast, the launcher's install-shortcut action,
		// and some receiver is registered for it.
		assertEquals(1, sent.size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertFalse(shadowOf(app).getReceiversForIntent(sent.get(0)).isEmpty());
		// prefInstallShortcut turns false, which keeps later launches from sending it.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
				.getBoolean("prefInstallShortcut", true));

		player.quit();
		player = new Player();
		// A second launch sends nothing more, so the count stays one.
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void loadingEndsOnTheMenuWithTheDialogGone() {
		player = new Player().toMenu();
		// An image and a sound are both set once loading has run.
		assertTrue(Assets.more != null && Assets.nap != null);
		// The newest dialog must be the progress dialog, and no longer showing.
		player.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog instanceof ProgressDialog && !dialog.isShowing();
		});
	}

	@Test
	public void menuTapsOpenTheBabyScreenAndTheLinks() {
		player = new Player().toMenu();
		// (80, 570) opens another app's store page while the menu stays current.
		player.tap(80, 570).waitFor(() -> shadowOf(player.game).peekNextStartedActivity() != null);
		assertEquals("http://play.google.com/store/apps/details?id=com.belrevex.dancingelephants",
				shadowOf(player.game).getNextStartedActivity().getDataString());
		assertTrue(player.game.getCurrentScreen() instanceof MainMenuScreen);

		// (440, 440) opens a social page, again without leaving the menu.
		player.tap(440, 440).waitFor(() -> shadowOf(player.game).peekNextStartedActivity() != null);
		assertEquals("http://www.facebook.com/sampleapps",
				shadowOf(player.game).getNextStartedActivity().getDataString());
		assertTrue(player.game.getCurrentScreen() instanceof MainMenuScreen);

		// (240, 150) enters the baby screen.
		player.tap(240, 150).waitFor(() -> player.game.getCurrentScreen() instanceof BabyScreen);
	}

	@Test
	public void backOnTheBabyScreenDeletesTheRecordingAndReturnsToTheMenu() throws Exception {
		player = new Player().toBaby();
		File recording = Player.recording();
		// Wait until the baby screen has written its recording file, so back has something to
		// delete.
		player.waitFor(recording::exists);

		// Back returns to the menu, removes the file and clears BabyScreenOn without finishing the
		// activity.
		player.back();
		assertTrue(player.game.getCurrentScreen() instanceof MainMenuScreen);
		assertFalse(recording.exists() || BabyScreen.BabyScreenOn);
		assertFalse(player.game.isFinishing());
	}

	@Test
	public void backOnTheMenuAsksBeforeExiting() {
		// Back on the menu asks before exiting instead of exiting.
		player = new Player().toMenu().back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage());

		// The neutral button opens the publisher's store search and does not exit; two idles run
		// before the started activity is read.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		player.idle();
		player.idle();
		assertEquals("http://play.google.com/store/search?q=pub:SampleStudio",
				shadowOf(player.game).getNextStartedActivity().getDataString());
		assertFalse(player.game.isFinishing());

		player.back();
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		player.idle();
		assertTrue(player.game.isFinishing());
	}

	@Test
	public void theRateDialogShowsFromTheSixthLaunchWithANetwork() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// A stored 4 becomes 5 on this launch with no dialog, so the dialog first shows when a
		// launch finds 5, the sixth launch.
		prefs.edit().putInt("prefRateCounter", 4).commit();
		player = new Player();
		assertEquals(5, prefs.getInt("prefRateCounter", 0));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		player.quit();
		player = new Player();
		// Accepting opens the game's store page and sets the counter to -80, far below where the
		// dialog shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		player.idle();
		assertEquals("http://play.google.com/store/apps/details?id=com.belrevex.talkingcat",
				shadowOf(player.game).getNextStartedActivity().getDataString());
		assertEquals(-80, prefs.getInt("prefRateCounter", 0));

		prefs.edit().putInt("prefRateCounter", 5).commit();
		player.quit();
		player = new Player();
		// Declining resets the counter to 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		player.idle();
		assertEquals(0, prefs.getInt("prefRateCounter", -1));

		prefs.edit().putInt("prefRateCounter", 5).commit();
		// Without a network the dialog is skipped, though the counter still goes from 5 to 6.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Clearing earlier dialogs makes a null result mean none showed on this launch.
		ShadowAlertDialog.reset();
		player.quit();
		player = new Player();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(6, prefs.getInt("prefRateCounter", 0));
	}
}
