/* Stand-in for the channel SDK's share plugin (no registry serves it): it keeps its listener. */
package sdkplugin.framework.protocol;

import onlysdk.framework.listener.ShareResultListener;

public class PluginShare {
	private ShareResultListener m_listener = null;

	public void setResultListener(ShareResultListener listener) {
		m_listener = listener;
	}
}
