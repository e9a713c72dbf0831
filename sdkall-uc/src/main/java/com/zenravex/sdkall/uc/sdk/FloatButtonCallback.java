/*
 * Receives the result of a float button create request and marks the owning UcPlatformImpl as
 * having a float button.
 */
package com.zenravex.sdkall.uc.sdk;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.util.Logger;

class FloatButtonCallback implements UCCallbackListener {
    final UcPlatformImpl platform;

    FloatButtonCallback(UcPlatformImpl platform) {
        this.platform = platform;
    }

    public void onFloatButtonResult(int resultCode, String data) {
        Logger.log(resultCode + ",  --->data = " + data);
        // Set on every callback, including those with a non-zero result code.
        platform.floatButtonCreated = true;
    }

    @Override
    public void callback(int resultCode, Object data) {
        onFloatButtonResult(resultCode, (String) data);
    }
}
