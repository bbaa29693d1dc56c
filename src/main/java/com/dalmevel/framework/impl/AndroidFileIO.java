package com.dalmevel.framework.impl;

import android.content.res.AssetManager;

import com.dalmevel.framework.FileIO;

/**
 * The game's files, read from its assets.
 */
public class AndroidFileIO implements FileIO {

	AssetManager assets;

	/**
	 * Android assets are read-only and packaged with the app.
	 */
	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
	}
}
