/*
 * Turns the UCGameSDK init result into framework callbacks. Code 0 marks the plugin initialized
 * and reports success. Code -100 reports an init failure with -12. Any other code is only logged.
 */
package com.zenravex.sdkall.uc.sdk;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Logger;

class InitCallback implements UCCallbackListener {
    final UcChannelPlugin plugin;

    InitCallback(UcChannelPlugin plugin) {
        this.plugin = plugin;
    }

    public void onInitResult(int resultCode, String data) {
        Log.v(Logger.TAG, data + "");
        switch (resultCode) {
            case 0: // 初始化成功
                Logger.log("-------------------->UC SDK 初始化成功");
                // Set before notifying, so the listener already sees the plugin as initialized.
                plugin.sdkInitialized = true;
                plugin.listener.onInitSuccess();
                break;
            case -100:
                Logger.log("-------------------->UC SDK 初始化失败");
                plugin.listener.onInitFailed("", -12);
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(int resultCode, Object data) {
        onInitResult(resultCode, (String) data);
    }
}
