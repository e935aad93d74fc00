/*
 * Declares what the game needs from a channel platform: setup, feature and ID queries, QQ or
 * Weixin login, account switching, logout, purchase and session lookup.
 */
package com.ledo.shihun.game;

/**
 * What the game calls on its channel platform.
 */
public interface ChannelPlatformInterface {
	void postinitializeGame();

	String getPlatformHockeyAppID();

	boolean supportFeature(int feature);

	String getPlatformID();

	void login(String loginType);

	void loginQQorWeixin(int qq_weixin);

	void changeAccount();

	void logoutPlatform();

	void initPurchase();

	int purchase(String orderNo, int itemId, String itemName, int itemNum, float price,
			int serviceID, String payType, String roleName, String roleID, String rate);

	String getSessionId();

	void guestRegister();

	/**
	 * The tests read 0 as logged out, 1 as QQ and 2 as Weixin.
	 */
	int GetLoginType();
}
