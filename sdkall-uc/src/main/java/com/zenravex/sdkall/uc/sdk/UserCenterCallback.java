/*
 * Listener for the SDK user center; when it closes, the result code and data are ignored and only
 * a log line is written.
 */
package com.zenravex.sdkall.uc.sdk;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Logger;

class UserCenterCallback implements UCCallbackListener {
    final UcChannelPlugin plugin;

    UserCenterCallback(UcChannelPlugin plugin) {
        this.plugin = plugin;
    }

    public void onUserCenterClosed(int resultCode, String data) {
        Logger.log("关闭用户中心");
    }

    @Override
    public void callback(int resultCode, Object data) {
        onUserCenterClosed(resultCode, (String) data);
    }
}
