package com.dalmevel.framework;

/**
 * The game's access to its files.
 */
public interface FileIO {
}
