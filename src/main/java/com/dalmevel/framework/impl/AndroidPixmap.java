/*
 * Wraps a decoded Bitmap so AndroidGraphics can draw it.
 */
package com.dalmevel.framework.impl;

import android.graphics.Bitmap;

import com.dalmevel.framework.Pixmap;

class AndroidPixmap implements Pixmap {

	final Bitmap bitmap;

	AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
