/*
 * Handles the UCGameSDK exit dialog result. Code -703 is forwarded as an exit cancellation with
 * -37. Code -702 removes the float button if that feature is enabled, reports exit success, and
 * then drops the plugin's platform and object mapper references. Other codes are ignored.
 */
package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Logger;

class ExitCallback implements UCCallbackListener {
    final UcChannelPlugin plugin;

    ExitCallback(UcChannelPlugin plugin) {
        this.plugin = plugin;
    }

    public void onExitResult(int resultCode, String data) {
        Logger.log(resultCode+"");
        if (-703 == resultCode) {
            plugin.listener.onExitCanceled("", -37);
        } else if (-702 == resultCode) {
            Log.v("UCGameSDK", "");
            if (plugin.isFloatButtonEnabled()) {
                plugin.platform.destroyFloatButton((Activity) plugin.gameContext);
            }
            plugin.listener.onExitSuccess();

            // Cleared only after the listener has been told, so onExitSuccess still runs with the
            // plugin intact.
            plugin.platform = null;
            plugin.objectMapper = null;
        }

    }

    @Override
    public void callback(int resultCode, Object data) {
        onExitResult(resultCode, (String) data);
    }
}
