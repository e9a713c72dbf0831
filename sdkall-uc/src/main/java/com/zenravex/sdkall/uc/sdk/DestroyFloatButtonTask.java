/*
 * Runnable that removes the UCGameSDK float button from the given activity; UcPlatformImpl posts
 * it to the UI thread so the SDK call runs there.
 */
package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSDK;

class DestroyFloatButtonTask implements Runnable {
    final UcPlatformImpl platform;
    final Activity activity;

    DestroyFloatButtonTask(UcPlatformImpl platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        UCGameSDK.defaultSDK().destoryFloatButton(activity);

    }
}
