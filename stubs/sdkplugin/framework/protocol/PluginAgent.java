/* Stand-in for the channel SDK (no registry serves it): the agent built from its three plugins. */
package sdkplugin.framework.protocol;

import onlysdk.framework.protocol.OnlySDKAgent;

public class PluginAgent extends OnlySDKAgent {
	public PluginAgent(PluginUser userPlugin, PluginIAP iapPlugin, PluginShare sharePlugin) {
		super(userPlugin, iapPlugin, sharePlugin);
	}
}
