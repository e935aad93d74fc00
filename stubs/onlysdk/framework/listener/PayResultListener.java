/* Stand-in for the channel SDK, which no registry serves: what the game implements to hear its results. */
package onlysdk.framework.listener;

import java.util.HashMap;

import onlysdk.framework.enumtype.PayResultCode;

public abstract class PayResultListener {
	public abstract void onPayResult(PayResultCode code, String msg, HashMap<String, String> info);
}
