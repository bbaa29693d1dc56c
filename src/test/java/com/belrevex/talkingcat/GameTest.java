package com.belrevex.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
		assertEquals(1, sent.size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertTrue(shadowOf(app).hasReceiverForIntent(sent.get(0)));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
				.getBoolean("prefInstallShortcut", true));

		player.quit();
		player = new Player();
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void loadingEndsOnTheMenuWithTheDialogGone() {
		player = new Player().toMenu();
		assertTrue(Assets.more != null && Assets.nap != null);
		player.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog instanceof ProgressDialog && !dialog.isShowing();
		});
	}
}
