/*
 * Queries the external audio store sorted by title and keeps the cursor open, because the list
 * adapter reads its rows from it and a tap reads the chosen row back; onDestroy closes it.
 */
package com.belrevex.talkingcat;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the device's audio tracks, title and artist; the one picked goes back to the game as
 * the extras audioFilePath, trackName and trackDuration.
 */
public class AudioBrowser extends ListActivity {

	/**
	 * Column order fixes the indexes read on a tap: 1 is the title, 3 the file path, 4 the
	 * duration.
	 */
	private static final String[] COLUMNS = { MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION };

	Cursor tracks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// query may return null, which onDestroy checks for.
		tracks = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
				null, null, MediaStore.Audio.Media.TITLE);
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, tracks,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position equals the cursor row, as the adapter shows rows in cursor order.
		tracks.moveToPosition(position);
		Intent track = new Intent();
		track.putExtra("audioFilePath", tracks.getString(3));
		track.putExtra("trackName", tracks.getString(1));
		// The duration goes back as text, not as a number.
		track.putExtra("trackDuration", tracks.getString(4));
		setResult(RESULT_OK, track);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tracks != null) {
			tracks.close();
		}
	}
}
