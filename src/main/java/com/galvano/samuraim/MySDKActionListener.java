/*
 * On either an SDK init success or an init failure, it starts application initialization, so the
 * game proceeds even when the SDK fails. Other action codes are ignored.
 */
package com.galvano.samuraim;

import com.ledo.shihun.game.GameApp;

import java.util.HashMap;

import onlysdk.framework.enumtype.SDKActionResultCode;
import onlysdk.framework.listener.SDKActionListener;

class MySDKActionListener extends SDKActionListener{
	public void onSDKActionResult (SDKActionResultCode ret, String msg, HashMap<String, String> info) {
		if (ret == SDKActionResultCode.kSDKActionInitSuccess || ret == SDKActionResultCode.kSDKActionInitFail) {
			GameApp.getApp().initializeApplication();
		}
	}
}
