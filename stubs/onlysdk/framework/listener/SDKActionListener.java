/* Stand-in for the channel SDK, which no registry serves: what the game implements to hear its results. */
package onlysdk.framework.listener;

import java.util.HashMap;

import onlysdk.framework.enumtype.SDKActionResultCode;

public abstract class SDKActionListener {
	public abstract void onSDKActionResult(SDKActionResultCode code, String msg, HashMap<String, String> info);
}
