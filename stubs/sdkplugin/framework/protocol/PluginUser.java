/*
 * Stand-in for the channel SDK's user plugin, a sign-in service that no registry serves. A QQ or
 * Weixin login makes an account of its own; the other calls are logged under the tag "OnlySDK".
 */
package sdkplugin.framework.protocol;

import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

import onlysdk.framework.enumtype.UserActionResultCode;
import onlysdk.framework.enumtype.UserFunctionType;
import onlysdk.framework.listener.UserActionListener;
import onlysdk.framework.protocol.OnlySDKAgent;

import org.json.JSONObject;

public class PluginUser {
	private UserActionListener m_listener = null;
	private int m_loginCount = 0;
	// 1: QQ, 2: Weixin, 0: logged out
	private int m_loginType = 0;
	private String m_userID = "";
	private String m_userName = "";
	private String m_sessionId = "";

	public void setActionListener(UserActionListener listener) {
		m_listener = listener;
	}

	public boolean isSupportFunction(UserFunctionType type) {
		return true;
	}

	public void login(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "login " + info);
		String loginType = info == null ? null : info.get("loginType");
		if (!"qq".equals(loginType) && !"weixin".equals(loginType)) {
			report(UserActionResultCode.kMSDKLoginFailShowSelectQQOrWX, "select QQ or Weixin");
			return;
		}
		m_loginCount++;
		m_loginType = loginType.equals("qq") ? 1 : 2;
		m_userID = loginType + "_" + m_loginCount;
		m_userName = loginType + " player " + m_loginCount;
		m_sessionId = UUID.randomUUID().toString();
		HashMap<String, String> payParam = new HashMap<String, String>();
		payParam.put("userId", m_userID);
		payParam.put("accessToken", m_sessionId);
		payParam.put("loginType", loginType);
		report(UserActionResultCode.kLoginSuccess, new JSONObject(payParam).toString());
	}

	public void logout(HashMap<String, String> info) {
		clearAccount("logout", info);
		report(UserActionResultCode.kLogoutSuccess, "logout");
	}

	public void switchAccount(HashMap<String, String> info) {
		clearAccount("switchAccount", info);
		report(UserActionResultCode.kAccountSwitchSuccess, "switch account");
	}

	public void showExitScreen(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "showExitScreen " + info);
		report(UserActionResultCode.kExitGame, "exit confirmed");
	}

	public boolean isLogined() {
		return m_loginType != 0;
	}

	// QQ and Weixin accounts are never guests.
	public boolean isGuest() {
		return false;
	}

	public int GetLoginType() {
		return m_loginType;
	}

	public String getUserID() {
		return m_userID;
	}

	public String getUserName() {
		return m_userName;
	}

	public String getSessionId() {
		return m_sessionId;
	}

	public void doGuestRegister(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "doGuestRegister " + info);
	}

	public void submitExtendDataToSDK(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "submitExtendDataToSDK " + info);
	}

	public void doAntiAddictionQuery(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "doAntiAddictionQuery " + info);
	}

	public void openSDKFloatWnd(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "openSDKFloatWnd " + info);
	}

	public void showPauseScreen(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "showPauseScreen " + info);
	}

	public void enterPlatformCenter(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "enterPlatformCenter " + info);
	}

	public void enterPlatformForum(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "enterPlatformForum " + info);
	}

	public void enterPlatformFeedback(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "enterPlatformFeedback " + info);
	}

	public void enterService(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "enterService " + info);
	}

	private void clearAccount(String call, HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, call + " " + info);
		m_loginType = 0;
		m_userID = "";
		m_userName = "";
		m_sessionId = "";
	}

	private void report(UserActionResultCode code, String msg) {
		Log.d(OnlySDKAgent.TAG, "report " + code + " " + msg);
		m_listener.onUserActionResult(code, msg, new HashMap<String, String>());
	}
}
