/*
 * Stand-in for the channel SDK's agent (a sign-in and billing service that no registry serves).
 * initSDK keeps the activity and the channel name it is given and reports the init result; the
 * other calls are logged under the tag "OnlySDK". The plugins do the user and pay work.
 */
package onlysdk.framework.protocol;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import onlysdk.framework.enumtype.SDKActionResultCode;
import onlysdk.framework.listener.SDKActionListener;
import sdkplugin.framework.protocol.PluginIAP;
import sdkplugin.framework.protocol.PluginShare;
import sdkplugin.framework.protocol.PluginUser;

public abstract class OnlySDKAgent {
	public static final String TAG = "OnlySDK";

	private static OnlySDKAgent s_agent = null;

	public Activity _activity = null;

	private final PluginUser m_userPlugin;
	private final PluginIAP m_iapPlugin;
	private final PluginShare m_sharePlugin;
	private SDKActionListener m_actionListener = null;
	private String m_channelName = "";

	protected OnlySDKAgent(PluginUser userPlugin, PluginIAP iapPlugin, PluginShare sharePlugin) {
		m_userPlugin = userPlugin;
		m_iapPlugin = iapPlugin;
		m_sharePlugin = sharePlugin;
	}

	public static OnlySDKAgent getAgent() {
		return s_agent;
	}

	public void setActionListener(SDKActionListener listener) {
		m_actionListener = listener;
	}

	public PluginUser getUserPlugin() {
		return m_userPlugin;
	}

	public PluginIAP getIAPPlugin() {
		return m_iapPlugin;
	}

	public PluginShare getSharePlugin() {
		return m_sharePlugin;
	}

	public void initSDK(String appName, String appID, String appKey, String appSecret, String privateKey,
			Activity activity, boolean firstFlag, boolean secondFlag, HashMap<String, String> extraInfo) {
		s_agent = this;
		_activity = activity;
		m_channelName = extraInfo.get("channelIDName");
		Log.d(TAG, "initSDK appName=" + appName + " appID=" + appID + " appKey=" + appKey + " appSecret=" + appSecret
				+ " privateKey=" + privateKey + " flags=" + firstFlag + "," + secondFlag + " extraInfo=" + extraInfo);
		boolean ok = appID != null && !appID.isEmpty() && appKey != null && !appKey.isEmpty();
		m_actionListener.onSDKActionResult(ok ? SDKActionResultCode.kSDKActionInitSuccess
				: SDKActionResultCode.kSDKActionInitFail, ok ? "init success" : "appID or appKey empty",
				new HashMap<String, String>());
	}

	public void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public String getChannelName() {
		return m_channelName;
	}

	public String getSDKVersion() {
		return "stand-in 1.0";
	}

	public void onStartHandle(HashMap<String, String> info) {
		Log.d(TAG, "onStartHandle " + info);
	}

	public void onRestart() {
		Log.d(TAG, "onRestart");
	}

	public void onStopHandle(HashMap<String, String> info) {
		Log.d(TAG, "onStopHandle " + info);
	}

	public void onResumeHandle(HashMap<String, String> info) {
		Log.d(TAG, "onResumeHandle " + info);
	}

	public void onPauseHandle(HashMap<String, String> info) {
		Log.d(TAG, "onPauseHandle " + info);
	}

	public void onDestroyHandle(HashMap<String, String> info) {
		Log.d(TAG, "onDestroyHandle " + info);
	}

	public void onActivityResultHandle(int requestCode, int resultCode, Intent data, HashMap<String, String> info) {
		Log.d(TAG, "onActivityResultHandle " + requestCode + " " + resultCode + " " + data + " " + info);
	}

	public void onNewIntentHandle(Intent intent) {
		Log.d(TAG, "onNewIntentHandle " + intent);
	}

	public void release() {
		Log.d(TAG, "release");
	}
}
