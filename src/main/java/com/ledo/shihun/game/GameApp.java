/*
 * Base activity that publishes its running instance in two static fields and guards the
 * application's start with a one-time flag.
 */
package com.ledo.shihun.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ledo.shihun.update.Utils;

/**
 * The game's activity. onCreate remembers it for getApp(), lets the subclass initialise its SDK,
 * and starts the application at once on INIT_DIRECTLY. The application starts only once, however
 * often initializeApplication is called (the SDK's init callback calls it too).
 */
public abstract class GameApp extends Activity {
	private static final String TAG = "GameApp";

	/**
	 * Null until the first onCreate; each later onCreate replaces it with the newer activity.
	 */
	private static GameApp s_app = null;

	private boolean m_isApplicationInitialized = false;

	public static GameApp getApp() {
		return s_app;
	}

	protected abstract GameAppInitType initializeSDK();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are set before initializeSDK runs, so the subclass's SDK setup, and any
		// callback it fires at once, already finds this activity.
		s_app = this;
		Utils.currentActivity = this;
		// Any other result, null included, leaves the start to a later initializeApplication call.
		if (initializeSDK() == GameAppInitType.INIT_DIRECTLY) {
			initializeApplication();
		}
	}

	public void initializeApplication() {
		if (m_isApplicationInitialized)
			return;
		m_isApplicationInitialized = true;
		Log.d(TAG, "initializeApplication: application started");
	}
}
