/* Stand-in for the game's analytics wrapper: the analytics service is not here, so each event is logged. */
package com.ledo.shihun.game;

import android.util.Log;

public class FlurryManager {
	public static void LogEvent(String event) {
		Log.d("FlurryManager", "LogEvent " + event);
	}
}
