package com.dalmevel.framework;

/**
 * Draws into the game's frame buffer.
 */
public interface Graphics {

	/**
	 * RGB565 has no alpha; ARGB4444 keeps transparency at four bits a channel.
	 */
	enum PixmapFormat {
		ARGB4444, RGB565
	}

	Pixmap newPixmap(String fileName, PixmapFormat format);

	void drawPixmap(Pixmap pixmap, int x, int y);
}
