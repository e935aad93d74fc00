/* Stand-in for the channel SDK, which no registry serves: the results of the user plugin. */
package onlysdk.framework.enumtype;

public enum UserActionResultCode {
	kLoginSuccess, kLogoutSuccess, kAccountSwitchSuccess, kMSDKLoginFailShowSelectQQOrWX, kExitGame
}
