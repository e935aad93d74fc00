/*
 * Stand-in for the channel SDK's IAP plugin, a billing service that no registry serves. It takes
 * each order, reports it, and answers unpaid: only a test's own call makes it answer paid.
 */
package sdkplugin.framework.protocol;

import android.util.Log;

import java.util.HashMap;

import onlysdk.framework.enumtype.PayResultCode;
import onlysdk.framework.listener.PayResultListener;
import onlysdk.framework.protocol.OnlySDKAgent;

import org.json.JSONObject;

public class PluginIAP {
	private PayResultListener m_listener = null;
	private boolean m_answerPaid = false;

	public void setResultListener(PayResultListener listener) {
		m_listener = listener;
	}

	public boolean isSupportFunction() {
		return true;
	}

	public void initPurchase(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "initPurchase " + info);
	}

	/** For tests alone: no billing service is here to take a payment. */
	public void setAnswerPaidForTest(boolean paid) {
		m_answerPaid = paid;
	}

	public void payForProduct(HashMap<String, String> info) {
		Log.d(OnlySDKAgent.TAG, "payForProduct " + info);
		String orderNo = info.get("orderNo");
		HashMap<String, String> order = new HashMap<String, String>();
		order.put("sn", orderNo);
		order.put("param", new JSONObject(info).toString());
		m_listener.onPayResult(PayResultCode.kPayOrderSuccess, "order", order);

		HashMap<String, String> result = new HashMap<String, String>();
		if (m_answerPaid) {
			result.put("paymentkey", orderNo);
			result.put("pay_state", "1");
		}
		m_listener.onPayResult(m_answerPaid ? PayResultCode.kPaySuccess : PayResultCode.kPayFail,
				m_answerPaid ? "paid" : "unpaid", result);
	}
}
