/*
 * Float button and login operations that UcChannelPlugin calls through its platform field;
 * UcPlatformImpl carries them out with UCGameSDK.
 */
package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;

import cn.uc.gamesdk.info.GameParamInfo;

import com.zenravex.sdkall.frame.eneity.SdkLoginInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;

public interface UcPlatform {
    void createFloatButton();

    void destroyFloatButton(Activity activity);

    void showFloatButton(Activity activity, int orientation);

    /**
     * SDK调用登陆接口
     */

    void login(Activity activity, GameParamInfo gameParamInfo, SdkLoginInfo extraInfo, SdkCallback callback);

}
