/*
 * Wraps a plugin-based SDK agent, with user, IAP and share plugins, as the game's channel
 * platform. The constructor builds the agent and registers its listeners, reads channel settings
 * from string resources and initializes the SDK. Nearly every other method asks the user or IAP
 * plugin whether a function is supported, then forwards a HashMap of string parameters to it.
 * setValues stores a user ID, access token and callback URL that purchase calls later copy into
 * the payment map, so it must run first for channels that need them. Some channels, chosen by the
 * platform_suffix resource, pack extra values into roleName with "--" separators, which are split
 * off here.
 */
package com.galvano.samuraim;

import android.app.Activity;
import android.util.Log;

import com.ledo.shihun.game.ChannelPlatformInterface;
import com.ledo.shihun.game.FlurryManager;
import com.ledo.shihun.game.JniProxy;

import java.util.HashMap;

import onlysdk.framework.enumtype.UserFunctionType;
import onlysdk.framework.protocol.OnlySDKAgent;

import org.json.JSONException;
import org.json.JSONObject;

import sdkplugin.framework.protocol.PluginAgent;
import sdkplugin.framework.protocol.PluginIAP;
import sdkplugin.framework.protocol.PluginShare;
import sdkplugin.framework.protocol.PluginUser;

public abstract class ChannelPlatformInterfaceImpl implements ChannelPlatformInterface {   
	
	/**
	 * Serves as the log tag until SDK initialization succeeds, when it is replaced by the agent's
	 * channel name; it is static, so all instances share it.
	 */
	protected static String TAG = "not_known_sdk";
	
	/**
	 * The activity and agent are static, so a second instance overwrites the activity but keeps
	 * the first agent and its listeners.
	 */
	protected static Activity gameActivity = null;
	protected static OnlySDKAgent m_agentSDK = null;
    /**
     * Set to true by changeAccount just before it asks the SDK to switch account.
     */
    protected static boolean s_isLogoutByGame= false;
    
    /**
     * Set to true by login, changeAccount and logoutPlatform when they hand control to the SDK;
     * loginQQorWeixin leaves it unchanged.
     */
    public static boolean s_isInSDKRun = false;
    
    /**
     * These three start empty and are filled by setValues; purchase can also replace
     * m_userIDForPay from a packed roleName.
     */
    protected String m_userIDForPay = "";
    protected String m_accessTokenForPay = "";
    protected String m_payCallbackURLForPay = "";
    
    public boolean m_isInitSDKSuccess = false;
    
	/**
	 * Resets the exit flag first, so it stays false if no agent exists by the end of the
	 * constructor.
	 */
	public ChannelPlatformInterfaceImpl(Activity act)
	{		
		JniProxy.usePlatformExit = false;
		
		//initlise sdk
		gameActivity = act;
		
		// With no activity the SDK is not initialized and the agent stays as it was, possibly
		// null; later methods call it without a null check.
		if (gameActivity != null) {

			//初始化参数，以下参数需要填写用户自己的
    		String appID=	"111111";
			String appKey ="111111";
			String appSecret = "111111";
			String privateKey = "111111";

			String payID = "111111";
			String payKey = "111111";
			String floatWndID = "111111";
			String floatWndSecret = "111111";
    		
			String payRsaPublic = "111111";
			String payRsaPrivate = "111111";
			
    		// The agent is created and its four listeners registered only once per process,
    		// because the field is static.
    		if (m_agentSDK == null) {
    			m_agentSDK = new PluginAgent(new PluginUser(), new PluginIAP(), new PluginShare());
    			
    			//SDK初始化后的回调
    			m_agentSDK.setActionListener(new MySDKActionListener());
    			//用户登录之类的逻辑
    			m_agentSDK.getUserPlugin().setActionListener(new MyUserActionListener());
    			//支付
    			m_agentSDK.getIAPPlugin().setResultListener(new MyPayResuleListener());
    			//分享
    			m_agentSDK.getSharePlugin().setResultListener(new MyShareResultListenter());
    		}
    		
    		// Channel and merchant settings come from string resources and reach the SDK only
    		// through the extraInfo map.
    		String appName = gameActivity.getString(R.string.app_name);
    		String strChannelID = gameActivity.getString(R.string.channel_id);
    		String strChannelIDName = gameActivity.getString(R.string.channelid_name);
    		String strMerchantID = gameActivity.getString(R.string.merchantID);
    		String strServerSeqNum = gameActivity.getString(R.string.serverSeqNum);
    		String strmsdkKey = gameActivity.getString(R.string.msdkAppkey);
    		HashMap<String, String> extraInfo = new HashMap<String, String>();
    		extraInfo.put("channelID", strChannelID);
    		extraInfo.put("channelIDName", strChannelIDName);
    		extraInfo.put("merchantID", strMerchantID);
    		extraInfo.put("serverSeqNum", strServerSeqNum);
    		extraInfo.put("payID", payID);
    		extraInfo.put("payKey", payKey);
    		extraInfo.put("floatWndID", floatWndID);
    		extraInfo.put("floatWndSecret", floatWndSecret);
    		extraInfo.put("payRsaPublic", payRsaPublic);
    		extraInfo.put("payRsaPrivate", payRsaPrivate);
    		extraInfo.put("msdkAppKey", strmsdkKey);
    		
    		FlurryManager.LogEvent("Platform_InitSDK");
    		//初始化SDK
			m_agentSDK.initSDK(appName, appID, appKey, appSecret, privateKey, gameActivity, true, false, extraInfo);
    		
    		//设置DEBUG模式
    		m_agentSDK.setDebugMode(BuildConfig.DEBUG);
    		
    		// Re-tags all later log lines and analytics events with the channel name.
    		TAG = m_agentSDK.getChannelName();
    		FlurryManager.LogEvent("channel_name_is_"+TAG);
    	}
		else{
			Log.d(TAG,"game activity is null!!");
		}
		
		//platform exit status,only android support needed
		if(m_agentSDK!=null)
		{
			// Runs whenever an agent exists, even one left from an earlier instance while this
			// activity is null.
			JniProxy.usePlatformExit = m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeShowExitScreen);
		}
		
	}
	
	public OnlySDKAgent getSDKAgent() {
		return m_agentSDK;
	}
    
    /**
     * For the ewan and pptv channels a roleName of exactly two "--" parts is split, so "Kenji--2"
     * sends roleName "Kenji" and msgType "2". "Kenji" or "a--b--c" send the whole name and msgType
     * "0".
     */
    public void submitExtendDataToSDK(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
    	Log.d(TAG,"submitExtendDataToSDK call info, roleId: "+roleId+", roleName: "
    				+roleName+", roleLevel: "+roleLevel+", zoneId: "+zoneId+", zoneName"+zoneName);
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("roleID", roleId);
		info.put("roleName", roleName);
		info.put("roleLevel", roleLevel);
		info.put("zoneID", zoneId);
		info.put("zoneName", zoneName);
		String channel_name = gameActivity.getString(R.string.platform_suffix);
		if(channel_name.equals("ewan"))
		{
			String msgType = "0";
	    	String[] strarr = roleName.split("--");
			if(strarr.length==2){
				roleName = strarr[0];
				msgType = strarr[1];
			}
			// Replaces the unsplit roleName put a few lines above.
			info.put("roleName", roleName);
			info.put("msgType", msgType);
		}
		else if (channel_name.equals("pptv"))
		{
			Log.e(TAG,"[PPTV] onlySDK PPTV roleName:"+roleName);
			String msgType = "0";
	    	String[] strarr = roleName.split("--");
			if(strarr.length==2){
				roleName = strarr[0];
				msgType = strarr[1];
			}
			info.put("roleName", roleName);
			info.put("msgType", msgType);
		}
		// Only this method checks the user plugin for null.
		if(m_agentSDK.getUserPlugin() != null)
			m_agentSDK.getUserPlugin().submitExtendDataToSDK(info);
    }

	/**
	 * These status queries return false, or "" for the string queries below, when the channel does
	 * not support login.
	 */
	public boolean isLogined() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn) 
				? m_agentSDK.getUserPlugin().isLogined() : false;
	}
	
	public boolean isGuest() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn) 
				? m_agentSDK.getUserPlugin().isGuest() : false;
	}
	
	@Override
	public void login(String loginType) {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)) {
			s_isInSDKRun = true;
			FlurryManager.LogEvent("Platform_login_"+TAG);
	        HashMap<String, String> info = new HashMap<String, String>();
	        info.put("loginType", loginType);
	        m_agentSDK.getUserPlugin().login(info);
		}
		
		// The float window for ucqh and pptv opens even when login is not supported.
		String channel_name = gameActivity.getString(R.string.platform_suffix);
		if(channel_name.equals("ucqh")||channel_name.equals("pptv"))
		{
			m_agentSDK.getUserPlugin().openSDKFloatWnd(null);
		}
	}
	
	@Override
	public void loginQQorWeixin(int qq_weixin){
		// 1: qq; otherwise: weixin
		HashMap<String, String> info = new HashMap<String, String>();
		// Any value other than 1 selects weixin; unlike login, the SDK-run flag is not set here.
		if(qq_weixin == 1){
			info.put("loginType", "qq");
		}
		else{
			info.put("loginType", "weixin");
		}
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)) {
	        m_agentSDK.getUserPlugin().login(info);
		}
		
	}
	
	@Override
	public void changeAccount() {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)) {
			s_isInSDKRun = true;
			s_isLogoutByGame = true;
			m_agentSDK.getUserPlugin().switchAccount(null);
		}
	}
	
	@Override
	public void logoutPlatform() {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)) {
			s_isInSDKRun = true;
			m_agentSDK.getUserPlugin().logout(null);
		}
	}
 
	@Override
	public void initPurchase() {    
		//如果需要支付相关的功能，建议在sdk初始化成功后，收到相关的回调时，再调用
		if (m_agentSDK.getIAPPlugin().isSupportFunction()) {
			m_agentSDK.getIAPPlugin().initPurchase(null);
		} 
	}
	
	/**
	 * Returns 0 on every path, even when IAP is unsupported and nothing is sent. The callback URL
	 * is the payCallbackURL resource, or, when that is empty or "default", the value from
	 * setValues.
	 */
	@Override
	public int purchase(String orderNo, 
			            int itemId,
						String itemName,
						int itemNum,
						float price,
						int serviceID,
						String payType,
						String roleName,
						String roleID,
						String rate)
	{
		if (m_agentSDK.getIAPPlugin().isSupportFunction()) {
			String strPayCallbackURL = gameActivity.getString(R.string.payCallbackURL);
			if (strPayCallbackURL == null || strPayCallbackURL.equals("") || strPayCallbackURL.equals("default"))
			{
				strPayCallbackURL = m_payCallbackURLForPay;
			}

			//合并部分渠道的支付回调地址到游戏参数中，语法是在roleName参数中添加"--"，用于分隔支付参数数组
			String channel_name = gameActivity.getString(R.string.platform_suffix);
			String packedRoleName = roleName;

			//回调地址合并到roleName参数里的渠道
			if(channel_name.equals("dwyy")||channel_name.equals("youk")||channel_name.equals("lnvn")||channel_name.equals("oppo")||channel_name.equals("qiho")||channel_name.equals("papa")){
				String[] info_callback = roleName.split("--");
				if (info_callback.length >= 3){
					strPayCallbackURL = info_callback[2];
					roleName = info_callback[0];
				}
			}
			//userID合并到roleName参数里的渠道
			if(channel_name.equals("douy") || channel_name.equals("qiho")){
				String[] info_callback = packedRoleName.split("--");
				if (info_callback.length >= 2){
					// Overwrites the stored user ID for this and all later purchases.
					m_userIDForPay = info_callback[1];
					roleName = info_callback[0];
				}
			}
	    	HashMap<String, String> info = new HashMap<String, String>();
	    	info.put("orderNo", orderNo);
	    	info.put("itemId", String.valueOf(itemId));
	    	info.put("itemName", itemName);
	    	info.put("itemNum", String.valueOf(itemNum));
	    	info.put("price", String.valueOf(price));
            info.put("serviceID", String.valueOf(serviceID));
	    	info.put("payType", payType);
	    	info.put("roleName", roleName);
	    	info.put("roleID", roleID);
	    	info.put("rate", rate);
	    	// The level is always sent as "0" here; the JSON variant passes the caller's level.
	    	info.put("roleLevel", "0");
	    	info.put("userID", m_userIDForPay);
			info.put("accessToken", m_accessTokenForPay);
			info.put("payCallbackURL", strPayCallbackURL);
			info.put("appName", gameActivity.getString(R.string.app_name));
			
	    	m_agentSDK.getIAPPlugin().payForProduct(info);
		}
		return 0;
	}

	/**
	 * Every one of the eleven keys must be present, because getString throws JSONException on a
	 * missing key. The exception is caught and printed, and no payment is sent. The method returns
	 * 0 in every case and does no roleName splitting.
	 */
	public int purchaseWithJsonStrParam(String strJson) {
		if (m_agentSDK.getIAPPlugin().isSupportFunction()) {
			try {
				JSONObject jsonObject = new JSONObject(strJson);
				String par_orderNo = jsonObject.getString("orderNo");
				String par_itemId = jsonObject.getString("itemId");
				String par_itemName = jsonObject.getString("itemName");
				String par_itemNum = jsonObject.getString("itemNum");
				String par_price = jsonObject.getString("price");
				String par_serviceID = jsonObject.getString("serviceID");
				String par_payType = jsonObject.getString("payType");
				String par_roleName = jsonObject.getString("roleName");
				String par_roleID = jsonObject.getString("roleID");
				String par_rate = jsonObject.getString("rate");
				String par_roleLevel = jsonObject.getString("roleLevel");

				if(par_orderNo == null)
				{
					par_orderNo = "";
				}
				if(par_itemId == null)
				{
					par_itemId = "";
				}
				if(par_itemName == null)
				{
					par_itemName = "";
				}
				if(par_itemNum == null)
				{
					par_itemNum = "";
				}
				if(par_price == null)
				{
					par_price = "";
				}
				if(par_serviceID == null)
				{
					par_serviceID = "";
				}
				if(par_payType == null)
				{
					par_payType = "";
				}
				if(par_roleName == null)
				{
					par_roleName = "";
				}
				if(par_roleID == null)
				{
					par_roleID = "";
				}
				if(par_rate == null)
				{
					par_rate = "";
				}
				if(par_roleLevel == null)
				{
					par_roleLevel = "";
				}

				// Same callback-URL fallback as in purchase.
				String strPayCallbackURL = gameActivity.getString(R.string.payCallbackURL);
				if (strPayCallbackURL == null || strPayCallbackURL.equals("") || strPayCallbackURL.equals("default"))
				{
					strPayCallbackURL = m_payCallbackURLForPay;
				}

				HashMap<String, String> info = new HashMap<String, String>();
				info.put("orderNo", par_orderNo);
				info.put("itemId", par_itemId);
				info.put("itemName", par_itemName);
				info.put("itemNum", par_itemNum);
				info.put("price", par_price);
				info.put("serviceID", par_serviceID);
				info.put("payType", par_payType);
				info.put("roleName", par_roleName);
				info.put("roleID", par_roleID);
				info.put("rate", par_rate);
				info.put("roleLevel", par_roleLevel);
				info.put("userID", m_userIDForPay);
				info.put("accessToken", m_accessTokenForPay);
				info.put("payCallbackURL", strPayCallbackURL);
				info.put("appName", gameActivity.getString(R.string.app_name));

				m_agentSDK.getIAPPlugin().payForProduct(info);

			} catch (JSONException e){
				e.printStackTrace();
			}
		}
		return 0;
	}

	@Override
	public String getSessionId() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)?
				m_agentSDK.getUserPlugin().getSessionId() : "";
	}
	
	@Override
	public void guestRegister() {
		if(m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeGuestRegister))
		{
			m_agentSDK.getUserPlugin().doGuestRegister(null);
		}
	}

	public String getUserName() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)?
				m_agentSDK.getUserPlugin().getUserName() : "";
	}
	
	public String getUserID() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn)?
				m_agentSDK.getUserPlugin().getUserID() : "";
	}
	
	public boolean hasPlatformCenter() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterPlatformCenter);
	}
	
	public boolean hasPlatformForum() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterForum);
	}
	
	public boolean hasFeedback() {
		return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeFeedback);
	}

	/**
	 * Returns 0 when there is no user plugin.
	 */
	@Override
	public int GetLoginType()
	{
		return m_agentSDK.getUserPlugin()!=null?m_agentSDK.getUserPlugin().GetLoginType():0;
	}

	public String getPlatformCenterName() {
		return gameActivity.getString(R.string.enterUserCenter);
	}
	
	public String getPlatformForumName() {	
		return gameActivity.getString(R.string.enterBBS);
	}
	
	public String getPlatformFeedbackName() {	
		return gameActivity.getString(R.string.enterFeedback);
	}
	
	public void enterPlatformCenter() {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterPlatformCenter)) {
			  m_agentSDK.getUserPlugin().enterPlatformCenter(null);
		}
	}
	
	public void enterPlatformForum() {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterForum)) {
		    m_agentSDK.getUserPlugin().enterPlatformForum(null);
		}
	}
	
	public void enterPlatformFeedback() {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeFeedback)) {
		    m_agentSDK.getUserPlugin().enterPlatformFeedback(null);
		}
	}
	
	/**
	 * Falls back to "aaaa" when there is no activity; getChannelID falls back to "0".
	 */
	public String getPlatformID() {
		return gameActivity != null ? gameActivity.getString(R.string.platform_suffix) : "aaaa";
	}
	
	public String getChannelID(){
		return gameActivity != null ? gameActivity.getString(R.string.channel_id) : "0";
	}
	
	public void release() {
		m_agentSDK.release();
	}

	/**
	 * Parses the platform_typeindex resource as an integer, so "3" gives 3. It returns 0 with no
	 * activity and throws NumberFormatException for non-numeric text.
	 */
	public int getPlatformName() {
		int ret = 0;
		if (gameActivity != null) {
			String strPlatformName = gameActivity.getString(R.string.platform_typeindex);
			ret = Integer.valueOf(strPlatformName);
		}
		
		return ret;
	}
	
	public String getSDKVersion() {
		return m_agentSDK.getSDKVersion();
	}
	
	public void loginGameCallback() {
		//empty
	}
	
	/**
	 * Converts the ints to strings, so roleID 7 becomes "7", then takes the string overload's
	 * channel-specific path.
	 */
	public void submitExtendDataToSDK(int roleID, String roleName, int roleLevel, int serverID, String serverName) {
		this.submitExtendDataToSDK(String.valueOf(roleID), roleName, String.valueOf(roleLevel), 
								   String.valueOf(serverID), serverName);
	}
	
	public void showPauseScreen() {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeShowPauseScreen)) {
			m_agentSDK.getUserPlugin().showPauseScreen(null);
		}
	}
	
	/**
	 * Returns false in every case, even after the SDK exit screen is shown.
	 */
	public boolean showExitScreen() {
		
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeShowExitScreen)) {
			m_agentSDK.getUserPlugin().showExitScreen(null);
		}
		return false;
	}
	
	public void enterService(String serviceName, String roleID, String roleName) {
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterService)) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("serviceName", serviceName);
			info.put("roleID", roleID);
			info.put("roleName", roleName);
			m_agentSDK.getUserPlugin().enterService(info);
		}
	}
	
	/**
	 * Only keys present in the JSON overwrite the stored values. If parsing fails part way, values
	 * set before the failure are kept.
	 */
	public void setValues(String jsonContent) {
		try {
			JSONObject jsonRes = new JSONObject(jsonContent);
			if (jsonRes.has("userId")) {
				m_userIDForPay = jsonRes.getString("userId");				
				Log.d(TAG, "setValues: userID: " + m_userIDForPay);
			}
			if (jsonRes.has("accessToken")) {
				m_accessTokenForPay = jsonRes.getString("accessToken");
				Log.d(TAG, "setValues: accessToken set");
			}
			if (jsonRes.has("callbackURL")) {
				m_payCallbackURLForPay = jsonRes.getString("callbackURL");
				Log.d(TAG, "setValues: callbackURL: " + m_payCallbackURLForPay);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs even when the JSON failed to parse, sending whatever values are stored under the
		// lower-case keys userid and accesstoken.
		if (m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeAntiAddictionQuery)) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("userid", m_userIDForPay);
			info.put("accesstoken", m_accessTokenForPay);
			m_agentSDK.getUserPlugin().doAntiAddictionQuery(info);
		}
	}
}
