/*
 * Empty share-result callback for the SDK: onShareResult receives the result code, message and
 * info map but does nothing with them.
 */
package com.galvano.samuraim;

import java.util.HashMap;

import onlysdk.framework.enumtype.ShareResultCode;
import onlysdk.framework.listener.ShareResultListener;

class MyShareResultListenter extends ShareResultListener {
    @Override
    public void onShareResult(ShareResultCode ret, String msg, HashMap<String,String> info) {
        // 此处可以进行游戏处理，如发货等

        // 此处可以进行自定义界面，如弹出“分享成功”等提示
    }
}
