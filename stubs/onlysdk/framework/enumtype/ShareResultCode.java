/* Stand-in for the channel SDK, which no registry serves: the results of the share plugin, which reports none. */
package onlysdk.framework.enumtype;

public enum ShareResultCode {
	// this stand-in reports no share result
}
