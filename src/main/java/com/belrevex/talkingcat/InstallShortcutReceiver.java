/*
 * An empty broadcast receiver: onReceive does nothing with any intent it receives.
 */
package com.belrevex.talkingcat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver {

	public InstallShortcutReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
