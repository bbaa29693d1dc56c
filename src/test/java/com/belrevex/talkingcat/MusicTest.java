/*
 * Tests picking a device track for the baby screen to play, end to end, without real media. Tracks
 * answers media-store queries from its static rows, which tracks() fills before each test: one row
 * points at a missing path and one at a small temporary file. pick() taps the music icon, opens
 * the track browser the game starts, clicks a row and passes the browser's result back to the
 * game. The two tests then check that the picked track plays in a loop, or that a track that
 * cannot be opened is refused with a toast.
 */
package com.belrevex.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/** The device's media store, with the tracks of this test. */
	public static class Tracks extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself from its class, so the rows
		 * cannot be handed to an instance.
		 */
		static String[][] rows; // title, artist, file, duration

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < rows.length; i++) {
				MatrixCursor.RowBuilder row = cursor.newRow();
				for (String column : projection) {
					// A column's index in this list is also the index of its value in each row.
					int at = java.util.Arrays.asList(MediaStore.Audio.Media.TITLE,
							MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
							MediaStore.Audio.Media.DURATION).indexOf(column);
					// Any other requested column gets the row number, so row 1 holds 1 there and
					// no two rows share a value.
					row.add(at < 0 ? (Object) i : rows[i][at]);
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Player player;
	File song;

	@Before
	public void tracks() throws Exception {
		// Row 0's path does not exist, so only row 1 can be opened.
		song = File.createTempFile("song", ".ogg");
		Files.write(song.toPath(), new byte[] { 1, 2, 3 });
		Tracks.rows = new String[][] { { "Lullaby", "Mum", "/no/such/track.ogg", "1000" },
				{ "Dance Song", "Dad", song.getPath(), "185000" } };
		// "media" is MediaStore's authority, so the game's media-store queries reach Tracks.
		Robolectric.setupContentProvider(Tracks.class, "media");
		// Every source reports a 185000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
		player = new Player().toBaby();
	}

	@After
	public void quit() {
		player.quit();
	}

	/** Taps the music icon and picks a row of the track list; returns what the list shows. */
	String pick(int position) {
		player.tap(248, 150).waitFor(
				() -> shadowOf(player.game).peekNextStartedActivityForResult() != null);
		IntentForResult browse = shadowOf(player.game).getNextStartedActivityForResult();
		assertEquals(AudioBrowser.class.getName(), browse.intent.getComponent().getClassName());

		AudioBrowser browser = Robolectric.buildActivity(AudioBrowser.class, browse.intent)
				.setup().get();
		ListView list = browser.getListView();
		assertEquals(2, list.getCount());
		// Read before the click. Row 1 shows "Dad" here, so text2 holds the artist.
		TextView row = (TextView) list.getAdapter().getView(position, null, list)
				.findViewById(android.R.id.text2);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

		// Delivers the browser's result to the game as Android would when the browser closes.
		shadowOf(player.game).receiveResult(browse.intent, Activity.RESULT_OK,
				shadowOf(browser).getResultIntent());
		// Runs the queued work, so the toast and the music exist before the asserts.
		player.idle();
		return row.getText().toString();
	}

	@Test
	public void aPickedTrackPlaysLoopingWhileTheBabyDances() throws Exception {
		assertEquals("Dad", pick(1));
		assertEquals("Playing Dance Song", ShadowToast.getTextOfLatestToast());
		Music music = (Music) player.field("music");
		assertTrue(music.isPlaying() && music.mediaPlayer.isLooping());
		// The duration column's text, kept as a string.
		assertEquals("185000", player.field("duration"));
		BabyScreen baby = player.baby();
		player.waitFor(() -> baby.baby == Assets.dancingThree);

		player.controller.pause();
		assertFalse(music.isPlaying());
		player.controller.resume();
		assertTrue(music.isPlaying());

		// This tap makes the baby cry, and the crying stops the track.
		player.tap(240, 450).waitFor(() -> baby.crying);
		assertFalse(music.isPlaying() || BabyScreen.TrackPlaying);
	}

	@Test
	public void aTrackThatCannotBeOpenedIsToldOfAndNotPlayed() throws Exception {
		pick(0);
		assertEquals("Sorry, this track cannot be played", ShadowToast.getTextOfLatestToast());
		// No music object was kept for the missing file.
		assertEquals(null, player.field("music"));
	}
}
