/*
 * Forwards SDK user-action results to the native game through JniProxy: login, logout, account
 * switch and the QQ/WeChat choice prompt. On game exit it finishes the current activity if it is
 * not the SDK agent's, releases native state, finishes the app and ends the process.
 */
package com.galvano.samuraim;

import com.ledo.shihun.game.GameApp;
import com.ledo.shihun.game.JniProxy;
import com.ledo.shihun.update.Utils;

import java.util.HashMap;

import onlysdk.framework.enumtype.UserActionResultCode;
import onlysdk.framework.listener.UserActionListener;
import onlysdk.framework.protocol.OnlySDKAgent;

class MyUserActionListener extends UserActionListener {
    @Override
    public void onUserActionResult(UserActionResultCode code, String msg, HashMap<String,String> info) {
        switch (code) {
            case kLoginSuccess:
                JniProxy.onLogined(0);
                // 上报支付参数（msdk渠道需要）
                if(JniProxy.getPlatformID().equals("msdk"))
                    JniProxy.SetPayParam(msg);
                break;

            case kLogoutSuccess:
                JniProxy.onLogout();
                break;

            case kAccountSwitchSuccess:
                // An account switch is handled as a logout followed by a return to the login
                // screen.
                JniProxy.onLogout();
                JniProxy.onReturnToLogin();
                break;
            case kMSDKLoginFailShowSelectQQOrWX:
                // 弹出界面让用户选择QQ、微信账号登录
                JniProxy.onSelectQQOrWeixin();
                break;

            case kExitGame:
                if(Utils.currentActivity != null)
                {
                    if(OnlySDKAgent.getAgent()._activity != Utils.currentActivity){
                        Utils.currentActivity.finish();
                    }
                }

                // Native release runs before the app finishes; System.exit then ends the process,
                // so the break below is never reached.
                JniProxy.release();
                GameApp.getApp().finish();
                System.exit(0);
                break;

            default:
        }
    }
}
