/*
 * Creates sound effects by file name for the screens.
 */
package com.dalmevel.framework;

public interface Audio {

	Sound newSound(String fileName);
}
