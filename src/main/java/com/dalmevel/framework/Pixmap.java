package com.dalmevel.framework;

/**
 * An image loaded by {@link Graphics#newPixmap} and drawn by {@link Graphics#drawPixmap}.
 */
public interface Pixmap {
}
