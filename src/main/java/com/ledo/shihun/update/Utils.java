/*
 * Shares the running activity through a static field that stays null until it is set.
 */
package com.ledo.shihun.update;

import android.app.Activity;

public class Utils {
	/** The game's activity, set by GameApp when it is created. */
	public static Activity currentActivity = null;
}
