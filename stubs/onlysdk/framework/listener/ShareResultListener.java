/* Stand-in for the channel SDK, which no registry serves: what the game implements to hear its results. */
package onlysdk.framework.listener;

import java.util.HashMap;

import onlysdk.framework.enumtype.ShareResultCode;

public abstract class ShareResultListener {
	public abstract void onShareResult(ShareResultCode code, String msg, HashMap<String, String> info);
}
