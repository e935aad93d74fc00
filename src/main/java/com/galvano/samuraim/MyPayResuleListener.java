/*
 * Receives payment results from the IAP plugin and relays some of them to native code through
 * JniProxy, depending on the platform ID. On order success the msdk channel forwards the param and
 * sn values. For four other channels it reports success, failure or cancel through PaySuc. Other
 * channels and result codes are ignored.
 */
package com.galvano.samuraim;

import com.ledo.shihun.game.JniProxy;

import java.util.HashMap;

import onlysdk.framework.enumtype.PayResultCode;
import onlysdk.framework.listener.PayResultListener;

class MyPayResuleListener extends PayResultListener{

	@Override
	public void onPayResult(PayResultCode ret, String msg, HashMap<String, String> info) {
		String channel_name = "";
		switch (ret) {
		case kPayOrderSuccess:
			channel_name = JniProxy.getPlatformID();
			if (channel_name.equals("msdk")) {
				String str_sn = info.get("sn");
				String str_param = info.get("param");
				JniProxy.PayParam(str_param, str_sn);
			}
			// Ends the callback at once; this has the same effect as the breaks below, since
			// nothing follows the switch.
			return;
		case kPaySuccess:

			channel_name = JniProxy.getPlatformID();
			// For the four listed channels a success calls PaySuc with 1 and the payment key, a
			// failure with 2 and a cancel with 3.
			if (channel_name.equals("joyc") || channel_name.equals("ones") || channel_name.equals("onea") || channel_name.equals("joya")) {
				String str_paymentkey = info.get("paymentkey");

				// A missing or non-numeric pay_state throws NumberFormatException before PaySuc is
				// reached.
				String str_pay_state = info.get("pay_state");
				// parsed only for validation; the result is not used
				Integer.valueOf(str_pay_state).intValue();

				JniProxy.PaySuc(str_paymentkey, 1);
			}
			break;
		case kPayFail:
			channel_name = JniProxy.getPlatformID();
			if (channel_name.equals("joyc") || channel_name.equals("joya") || channel_name.equals("ones") || channel_name.equals("onea")) {
				JniProxy.PaySuc("", 2);
			}
			break;
		case kPayCancel:
			channel_name = JniProxy.getPlatformID();
			if (channel_name.equals("joyc") || channel_name.equals("joya") || channel_name.equals("ones") || channel_name.equals("onea")) {
				JniProxy.PaySuc("", 3);
			}
			break;
		default:
			break;
		}
	}
	
}
