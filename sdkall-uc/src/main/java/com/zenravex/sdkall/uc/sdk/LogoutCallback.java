/*
 * Handles logout notices pushed by UCGameSDK. Result 0 removes the float button from the game
 * activity and reports logout success. Result -2 reports logout failure with -1. Other results are
 * only logged.
 */
package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.zenravex.sdkall.frame.util.Logger;

class LogoutCallback implements UCCallbackListener {
    final UcChannelPlugin plugin;

    LogoutCallback(UcChannelPlugin plugin) {
        this.plugin = plugin;
    }

    public void onLogoutNotify(int resultCode, String data) {

        String msg = "游戏接收到用户退出通知。" + data + resultCode;
        Logger.log("退出账号通知 ----> " + msg);
        if (resultCode == 0) {
            // Calls the SDK directly on the notifying thread, unlike
            // UcPlatformImpl.destroyFloatButton, which posts to the UI thread.
            UCGameSDK.defaultSDK().destoryFloatButton((Activity) plugin.gameContext);
            plugin.listener.onLogoutSuccess();
        }
        if (-2 == resultCode) {
            plugin.listener.onLogoutFailed("", -1);
        }
    }

    @Override
    public void callback(int resultCode, Object data) {
        onLogoutNotify(resultCode, (String) data);
    }
}
