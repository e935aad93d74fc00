/*
 * Stand-in for the bridge into the game's native engine, which is not here. It keeps what
 * initialize gives it and logs each call that the native game would receive, with its arguments,
 * under the tag "JniProxy".
 */
package com.ledo.shihun.game;

import android.app.Activity;
import android.util.Log;

public class JniProxy {
	public static final String TAG = "JniProxy";

	public static boolean usePlatformExit = false;

	private static Activity s_activity = null;
	private static ChannelPlatformInterface s_platform = null;

	public static void initialize(Activity activity, ChannelPlatformInterface platform) {
		s_activity = activity;
		s_platform = platform;
		Log.d(TAG, "initialize(" + activity + ", " + platform + "), getPlatformID(): " + getPlatformID());
	}

	public static String getPlatformID() {
		return s_platform.getPlatformID();
	}

	public static void onLogined(int result) {
		Log.d(TAG, "onLogined(" + result + ")");
	}

	public static void SetPayParam(String payParam) {
		Log.d(TAG, "SetPayParam(" + payParam + ")");
	}

	public static void onLogout() {
		Log.d(TAG, "onLogout()");
	}

	public static void onReturnToLogin() {
		Log.d(TAG, "onReturnToLogin()");
	}

	public static void onSelectQQOrWeixin() {
		Log.d(TAG, "onSelectQQOrWeixin()");
	}

	public static void PayParam(String param, String sn) {
		Log.d(TAG, "PayParam(" + param + ", " + sn + ")");
	}

	public static void PaySuc(String paymentKey, int state) {
		Log.d(TAG, "PaySuc(" + paymentKey + ", " + state + ")");
	}

	public static void release() {
		Log.d(TAG, "release()");
	}
}
