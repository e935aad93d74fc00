/*
 * Robolectric tests that run MyGame through real activity lifecycles and check its behaviour only
 * through Android logs. Each test builds and sets up the activity, then calls its m_platform
 * directly. The channel SDK classes log under OnlySDKAgent.TAG, the native bridge under
 * JniProxy.TAG, analytics under "FlurryManager" and GameApp under its own tag. Robolectric clears
 * ShadowLog between tests, so assertions can index from a test's first entry. They do this by
 * position or by taking the last entry, so adding or reordering log calls in the game breaks them.
 */
package com.galvano.samuraim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.ledo.shihun.game.GameApp;
import com.ledo.shihun.game.JniProxy;
import com.ledo.shihun.update.Utils;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import onlysdk.framework.protocol.OnlySDKAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts MyGame as the game runs it; what reaches the channel SDK stand-in
 * and the native game (JniProxy) is read from their logs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameTest {

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the SDK and platform are
	 * initialised before the test touches them.
	 */
	private static MyGame startGame() {
		return Robolectric.buildActivity(MyGame.class).setup().get();
	}

	/**
	 * Returns the messages logged under tag, oldest first.
	 */
	private static List<String> calls(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Throws IndexOutOfBoundsException, which fails the test, when nothing was logged under the
	 * tag.
	 */
	private static String lastCall(String tag) {
		List<String> messages = calls(tag);
		return messages.get(messages.size() - 1);
	}

	// Start

	@Test
	public void startInitialisesSdkAndStartsApplicationOnce() {
		MyGame game = startGame();
		// initSDK must be the agent's first entry; anything the agent logs earlier during startup
		// shifts this index.
		String init = calls(OnlySDKAgent.TAG).get(0);
		// appID and appKey must be non-empty, or OnlySDKAgent.initSDK reports kSDKActionInitFail
		// instead of success.
		assertTrue(init, init.startsWith("initSDK appName=MyGame appID=111111 appKey=111111"));
		assertTrue(init, init.contains("channelIDName=msdk") && init.contains("msdkAppKey=111111"));
		assertTrue(calls(OnlySDKAgent.TAG).contains("setDebugMode false"));
		assertEquals("msdk", ChannelPlatformInterfaceImpl.TAG);
		// Exactly these two analytics events, in this order, are expected during startup.
		assertEquals(Arrays.asList("LogEvent Platform_InitSDK", "LogEvent channel_name_is_msdk"),
				calls("FlurryManager"));
		// JniProxy.getPlatformID asks the platform given to JniProxy.initialize, so this also
		// proves initialize received the game's platform.
		assertEquals("msdk", JniProxy.getPlatformID());
		assertTrue(JniProxy.usePlatformExit);
		// A single entry shows the once-only guard held, however many times startup called
		// initializeApplication.
		assertEquals(Collections.singletonList("initializeApplication: application started"), calls("GameApp"));
		assertSame(game, GameApp.getApp());
		assertSame(game, Utils.currentActivity);
	}

	// Lifecycle

	@Test
	public void lifecycleReachesSdkHandlers() {
		// Built without setup, so the callback below is registered before the first start.
		ActivityController<MyGame> controller = Robolectric.buildActivity(MyGame.class);
		// An array lets the anonymous callback change a count captured from this method.
		int[] started = { 0 };
		((Application) controller.get().getApplicationContext()).registerActivityLifecycleCallbacks(
				new Application.ActivityLifecycleCallbacks() {
					public void onActivityStarted(Activity activity) { started[0]++; }
					public void onActivityCreated(Activity activity, Bundle state) {}
					public void onActivityResumed(Activity activity) {}
					public void onActivityPaused(Activity activity) {}
					public void onActivityStopped(Activity activity) {}
					public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
					public void onActivityDestroyed(Activity activity) {}
				});
		controller.setup().pause().stop().restart().resume().newIntent(new Intent("again"));
		// The shadow calls onActivityResult directly, with request code 7.
		shadowOf(controller.get()).callOnActivityResult(7, Activity.RESULT_OK, new Intent("result"));
		controller.pause().stop().destroy();

		List<String> handled = new ArrayList<String>();
		for (String call : calls(OnlySDKAgent.TAG)) {
			// Only lifecycle entries start with "on"; keeping their first word drops the map or
			// intent printed after it.
			if (call.startsWith("on")) handled.add(call.split(" ")[0]);
		}
		// The restart must reach the SDK as onRestart followed by a second start and resume.
		assertEquals(Arrays.asList("onStartHandle", "onResumeHandle", "onPauseHandle", "onStopHandle", "onRestart",
				"onStartHandle", "onResumeHandle", "onNewIntentHandle", "onActivityResultHandle", "onPauseHandle", "onStopHandle", "onDestroyHandle"), handled);
		// A restart starts the activity once, as the first start did.
		assertEquals(2, started[0]);
	}

	// Login and account state

	@Test
	public void loginWithQqOrWeixinLogsInAndHandsOnPayParam() {
		MyPlatform platform = startGame().m_platform;
		// PluginUser.login turns "qq" into login type 1.
		platform.login("qq");
		assertEquals(1, platform.GetLoginType());
		// Index 1, because entry 0 is JniProxy.initialize's own log from startup.
		assertEquals("onLogined(0)", calls(JniProxy.TAG).get(1));
		// The JSON is the kLoginSuccess message, into which PluginUser.login puts the new userId.
		String payParam = lastCall(JniProxy.TAG);
		assertTrue(payParam, payParam.startsWith("SetPayParam({") && payParam.contains(platform.getUserID()));

		platform.loginQQorWeixin(1);
		assertEquals(1, platform.GetLoginType());
		// Type 2 proves this call logs in as Weixin, replacing the QQ account.
		platform.loginQQorWeixin(2);
		assertEquals(2, platform.GetLoginType());
	}

	@Test
	public void loginWithoutTypeAsksToSelectQqOrWeixin() {
		MyPlatform platform = startGame().m_platform;
		// An empty type is neither "qq" nor "weixin", so PluginUser reports
		// kMSDKLoginFailShowSelectQQOrWX and creates no account.
		platform.login("");
		assertEquals("onSelectQQOrWeixin()", lastCall(JniProxy.TAG));
		assertFalse(calls(JniProxy.TAG).contains("onLogined(0)"));
	}

	@Test
	public void accountStateFollowsLoginAndLogout() {
		MyPlatform platform = startGame().m_platform;
		platform.login("weixin");
		String firstUser = platform.getUserID();
		assertTrue(platform.isLogined());
		assertFalse(platform.isGuest());
		assertEquals(2, platform.GetLoginType());
		assertTrue(firstUser, firstUser.startsWith("weixin"));
		assertTrue(platform.getUserName().startsWith("weixin"));
		assertFalse(platform.getSessionId().isEmpty());
		// Each login raises the plugin's counter; on a new plugin the IDs go weixin_1, then
		// weixin_2.
		platform.login("weixin");
		assertNotEquals(firstUser, platform.getUserID());

		platform.logoutPlatform();
		assertFalse(platform.isLogined());
		assertEquals(0, platform.GetLoginType());
		// The concatenation is empty only if all three values were cleared by logout.
		assertEquals("", platform.getUserID() + platform.getUserName() + platform.getSessionId());

		// The expected text shows that guestRegister hands the plugin a null info map.
		platform.guestRegister();
		assertEquals("doGuestRegister null", lastCall(OnlySDKAgent.TAG));
	}

	// Switch account and logout

	@Test
	public void switchAccountReturnsToLoginAndLogoutOnlyLogsOut() {
		MyPlatform platform = startGame().m_platform;
		// Remembers the count so that only calls made after startup are checked.
		int before = calls(JniProxy.TAG).size();
		// switchAccount reports kAccountSwitchSuccess, which must reach the bridge as onLogout
		// followed by onReturnToLogin.
		platform.changeAccount();
		assertEquals(Arrays.asList("onLogout()", "onReturnToLogin()"),
				calls(JniProxy.TAG).subList(before, before + 2));
		platform.logoutPlatform();
		// Logout adds exactly one bridge call, onLogout, and no return to login.
		assertEquals(before + 3, calls(JniProxy.TAG).size());
		assertEquals("onLogout()", lastCall(JniProxy.TAG));
	}

	// Role data

	@Test
	public void roleDataReachesSdk() {
		MyPlatform platform = startGame().m_platform;
		// The "--" in the role name must pass through whole, and no msgType key may be added.
		platform.submitExtendDataToSDK("7", "Hero--2", "10", "3", "East");
		String sent = lastCall(OnlySDKAgent.TAG);
		assertTrue(sent, sent.contains("roleName=Hero--2") && sent.contains("roleID=7") && !sent.contains("msgType"));
		// The int overload must write its numbers under the same keys as the String one.
		platform.submitExtendDataToSDK(8, "Ninja", 11, 4, "West");
		sent = lastCall(OnlySDKAgent.TAG);
		assertTrue(sent, sent.contains("roleID=8") && sent.contains("roleLevel=11") && sent.contains("zoneID=4")
				&& sent.contains("zoneName=West"));
	}

	// Pay values

	@Test
	public void setValuesKeepsOldValuesForMissingKeysAndBadJson() {
		MyPlatform platform = startGame().m_platform;
		// Valid JSON sends an anti-addiction query that carries the values under the lower-case
		// keys userid and accesstoken.
		platform.setValues("{\"userId\":\"u1\",\"accessToken\":\"t1\",\"callbackURL\":\"http://localhost/cb\"}");
		String query = lastCall(OnlySDKAgent.TAG);
		assertTrue(query, query.startsWith("doAntiAddictionQuery") && query.contains("userid=u1")
				&& query.contains("accesstoken=t1"));
		// Unparsable input sends no query, so the last entry stays the same.
		platform.setValues("not json");
		assertEquals(query, lastCall(OnlySDKAgent.TAG));
		// A partial object replaces only userId; accesstoken stays t1.
		platform.setValues("{\"userId\":\"u2\"}");
		query = lastCall(OnlySDKAgent.TAG);
		assertTrue(query, query.contains("userid=u2") && query.contains("accesstoken=t1"));
	}

	// Purchase

	private static MyPlatform startGameWithPayValues(Class<? extends MyGame> game) {
		// Takes the game class so that the other-channel subclass can reuse this setup.
		MyPlatform platform = Robolectric.buildActivity(game).setup().get().m_platform;
		// Orders take userID, accessToken and payCallbackURL from these values, so they are set
		// before any purchase.
		platform.setValues("{\"userId\":\"u1\",\"accessToken\":\"t1\",\"callbackURL\":\"http://localhost/cb\"}");
		platform.initPurchase();
		assertEquals("initPurchase null", lastCall(OnlySDKAgent.TAG));
		return platform;
	}

	@Test
	public void purchaseSendsOrderWithPayValuesAndStaysUnpaid() {
		MyPlatform platform = startGameWithPayValues(MyGame.class);
		// purchase returns 0 even though the IAP plugin answers unpaid with kPayFail.
		assertEquals(0, platform.purchase("o1", 5, "Gem", 2, 6.0f, 3, "card", "Hero--x--y", "r9", "10"));
		String order = lastCall(OnlySDKAgent.TAG);
		// Without a level argument the order carries roleLevel=0; on msdk the role name, "--"
		// included, is sent whole.
		for (String field : new String[] { "orderNo=o1", "itemId=5", "price=6.0", "roleName=Hero--x--y", "roleLevel=0",
				"userID=u1", "accessToken=t1", "payCallbackURL=http://localhost/cb", "appName=MyGame" }) {
			assertTrue(field + " in " + order, order.contains(field));
		}
		// The kPayOrderSuccess result reaches the bridge as PayParam(the order as JSON, its order
		// number).
		String payParam = lastCall(JniProxy.TAG);
		assertTrue(payParam, payParam.startsWith("PayParam({") && payParam.endsWith(", o1)"));
	}

	@Test
	public void paidAnswerReachesNoPaySucForMsdk() {
		MyPlatform platform = startGameWithPayValues(MyGame.class);
		// Makes PluginIAP add paymentkey and pay_state and report kPaySuccess.
		platform.getSDKAgent().getIAPPlugin().setAnswerPaidForTest(true);
		try {
			platform.purchase("o2", 5, "Gem", 1, 1.0f, 3, "card", "Hero", "r9", "10");
		} finally {
			// Reset in finally so that a failed purchase cannot leave the plugin answering paid.
			platform.getSDKAgent().getIAPPlugin().setAnswerPaidForTest(false);
		}
		// On msdk even a paid answer sends no PaySuc; the last bridge call is still the PayParam
		// for o2.
		assertTrue(lastCall(JniProxy.TAG).endsWith(", o2)"));
	}

	/**
	 * Static because the Resources object built inside the activity reads it; it must be set
	 * before the activity is built.
	 */
	private static String s_otherChannel;

	/** MyGame as another channel's build: its platform_suffix reads as s_otherChannel. */
	public static class OtherChannelGame extends MyGame {
		private Resources m_resources;

		@Override
		public Resources getResources() {
			// The wrapper is built once, so every call returns the same Resources.
			if (m_resources == null) {
				Resources base = super.getResources();
				m_resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						// Only platform_suffix is replaced; every other string resolves as usual.
						return id == R.string.platform_suffix ? s_otherChannel : super.getString(id);
					}
				};
			}
			return m_resources;
		}
	}

	private static MyPlatform startOtherChannelWithPayValues(String channel) {
		s_otherChannel = channel;
		MyPlatform platform = startGameWithPayValues(OtherChannelGame.class);
		// Shows that the game took its channel from platform_suffix, since JniProxy asks the
		// platform.
		assertEquals(channel, JniProxy.getPlatformID());
		return platform;
	}

	@Test
	public void purchaseUnpacksCallbackAndUserIdFromRoleNameForQiho() {
		MyPlatform platform = startOtherChannelWithPayValues("qiho");
		// On qiho the role name splits on "--" into name, user ID and callback URL, which replace
		// u1 and the URL given by setValues.
		platform.purchase("o4", 5, "Gem", 1, 1.0f, 3, "card", "Hero--u7--http://localhost/qiho", "r9", "10");
		String order = lastCall(OnlySDKAgent.TAG);
		// The trailing comma checks that the logged name ends at Hero.
		assertTrue(order, order.contains("roleName=Hero,") && order.contains("userID=u7")
				&& order.contains("payCallbackURL=http://localhost/qiho"));
	}

	@Test
	public void payResultSendsOnlyItsOwnStateForJoyc() {
		MyPlatform platform = startOtherChannelWithPayValues("joyc");
		// Only bridge calls made by the two purchases below are checked.
		int before = calls(JniProxy.TAG).size();
		platform.getSDKAgent().getIAPPlugin().setAnswerPaidForTest(true);
		try {
			platform.purchase("o5", 5, "Gem", 1, 1.0f, 3, "card", "Hero", "r9", "10");
		} finally {
			platform.getSDKAgent().getIAPPlugin().setAnswerPaidForTest(false);
		}
		// Unpaid: PluginIAP reports kPayFail with an empty result map.
		platform.purchase("o6", 5, "Gem", 1, 1.0f, 3, "card", "Hero", "r9", "10");
		List<String> sent = calls(JniProxy.TAG);
		// Each purchase gives exactly one call, and no PayParam, on joyc. The paid one passes key
		// o5 and state 1, and the unpaid one an empty key and state 2, so nothing from o5 carries
		// over.
		assertEquals(Arrays.asList("PaySuc(o5, 1)", "PaySuc(, 2)"), sent.subList(before, sent.size()));
	}

	@Test
	public void jsonPurchaseSendsOrderAndNothingWhenKeyMissing() {
		MyPlatform platform = startGameWithPayValues(MyGame.class);
		// Every value is a JSON string and the closing brace is left off, so both variants below
		// can be built from it.
		String json = "{\"orderNo\":\"o3\",\"itemId\":\"5\",\"itemName\":\"Gem\",\"itemNum\":\"1\",\"price\":\"6\","
				+ "\"serviceID\":\"3\",\"payType\":\"card\",\"roleName\":\"Hero\",\"roleID\":\"r9\",\"rate\":\"10\"";
		int sent = calls(OnlySDKAgent.TAG).size();
		// Without roleLevel the call still returns 0 but sends no order to the SDK.
		assertEquals(0, platform.purchaseWithJsonStrParam(json + "}"));
		assertEquals(sent, calls(OnlySDKAgent.TAG).size());

		// With roleLevel the order goes out, filled from setValues' user ID and callback URL.
		assertEquals(0, platform.purchaseWithJsonStrParam(json + ",\"roleLevel\":\"12\"}"));
		String order = lastCall(OnlySDKAgent.TAG);
		assertTrue(order, order.contains("orderNo=o3") && order.contains("roleLevel=12") && order.contains("userID=u1")
				&& order.contains("payCallbackURL=http://localhost/cb"));
		assertTrue(lastCall(JniProxy.TAG).endsWith(", o3)"));
	}

	// Platform screens

	@Test
	public void platformScreensReachSdk() {
		MyPlatform platform = startGame().m_platform;
		// PluginUser.isSupportFunction returns true for every type, so all three screens are
		// offered.
		assertTrue(platform.hasPlatformCenter() && platform.hasPlatformForum() && platform.hasFeedback());
		assertEquals(Arrays.asList("User Center", "Forum", "Feedback"), Arrays.asList(platform.getPlatformCenterName(),
				platform.getPlatformForumName(), platform.getPlatformFeedbackName()));
		int before = calls(OnlySDKAgent.TAG).size();
		platform.enterPlatformCenter();
		platform.enterPlatformForum();
		platform.enterPlatformFeedback();
		platform.showPauseScreen();
		// Each screen call passes a null info map.
		assertEquals(Arrays.asList("enterPlatformCenter null", "enterPlatformForum null", "enterPlatformFeedback null",
				"showPauseScreen null"), calls(OnlySDKAgent.TAG).subList(before, before + 4));
		// The three arguments must arrive as serviceName, roleID and roleName.
		platform.enterService("help", "r9", "Hero");
		String service = lastCall(OnlySDKAgent.TAG);
		assertTrue(service, service.contains("serviceName=help") && service.contains("roleID=r9")
				&& service.contains("roleName=Hero"));
	}

	// Exit

	@Test
	public void exitScreenReleasesFinishesAndExits() {
		MyGame game = startGame();
		SecurityManager previous = System.getSecurityManager();
		// Turns System.exit into a SecurityException so the test JVM survives the exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Allows every other permission, including restoring the previous manager below.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			// PluginUser answers with kExitGame, upon which the game must release, finish and exit
			// with status 0.
			game.m_platform.showExitScreen();
			// fail throws AssertionError, which the catch below does not take.
			fail("the process did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so that other tests run without the exit trap.
			System.setSecurityManager(previous);
		}
		// The native release must reach the bridge before the exit.
		assertEquals("release()", lastCall(JniProxy.TAG));
		assertTrue(game.isFinishing());
	}

	// Platform facts

	@Test
	public void platformFactsComeFromStringsAndSdk() {
		MyPlatform platform = startGame().m_platform;
		assertEquals("msdk", platform.getPlatformID());
		// The channel ID and the platform name are expected to come from the app's strings.
		assertEquals("1", platform.getChannelID());
		assertEquals(1, platform.getPlatformName());
		// The platform reports the agent's version unchanged.
		assertEquals(platform.getSDKAgent().getSDKVersion(), platform.getSDKVersion());
		// Feature 1 is supported and feature 2 is not.
		assertTrue(platform.supportFeature(1));
		assertFalse(platform.supportFeature(2));
		assertEquals("", platform.getPlatformHockeyAppID());
		// Releasing the platform must also release the SDK agent.
		platform.release();
		assertEquals("release", lastCall(OnlySDKAgent.TAG));
	}
}
