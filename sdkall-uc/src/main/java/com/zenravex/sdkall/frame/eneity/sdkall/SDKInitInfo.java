/*
 * Carries the Context that sdkInit hands to the channel plugin's constructor.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import android.content.Context;

/**
 * SDK 初始化信息。
 */
public class SDKInitInfo {
    private Context mCtx;

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }
}
