/* Stand-in for the channel SDK, which no registry serves: what the game implements to hear its results. */
package onlysdk.framework.listener;

import java.util.HashMap;

import onlysdk.framework.enumtype.UserActionResultCode;

public abstract class UserActionListener {
	public abstract void onUserActionResult(UserActionResultCode code, String msg, HashMap<String, String> info);
}
