/*
 * Decodes asset images into pixmaps in the requested colour format and draws them at pixel
 * positions onto a canvas bound to the frame buffer, which the render view then scales onto the
 * surface.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws pixmaps decoded from the assets into the frame buffer.
 */
public class AndroidGraphics implements Graphics {

	AssetManager assets;
	Canvas canvas;

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		// Every draw lands in frameBuffer through this one canvas.
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Any format other than RGB565 decodes as ARGB_4444.
		options.inPreferredConfig = format == PixmapFormat.RGB565 ? Config.RGB_565
				: Config.ARGB_4444;

		Bitmap bitmap = null;
		try (InputStream in = assets.open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
		}
		// A file that cannot be opened and one that cannot be decoded both leave bitmap null and
		// end in this same exception.
		if (bitmap == null) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		}
		return new AndroidPixmap(bitmap);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		// Only an AndroidPixmap can be drawn; any other Pixmap type throws ClassCastException
		// here.
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}
}
