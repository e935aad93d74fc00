/* Stand-in for the channel SDK, which no registry serves: the results of the SDK's own actions. */
package onlysdk.framework.enumtype;

public enum SDKActionResultCode {
	kSDKActionInitSuccess, kSDKActionInitFail
}
