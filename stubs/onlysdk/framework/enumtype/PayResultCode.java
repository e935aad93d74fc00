/* Stand-in for the channel SDK, which no registry serves: the results of the IAP plugin. */
package onlysdk.framework.enumtype;

public enum PayResultCode {
	kPayOrderSuccess, kPaySuccess, kPayFail, kPayCancel
}
