package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;

import cn.uc.gamesdk.info.GameParamInfo;

import com.zenravex.sdkall.frame.eneity.SdkLoginInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;

public interface UcPlatform {
    void createFloatButton2();

    void destroyFloatButton(Activity activity);

    void showFloatButton2(Activity activity, int orientation);

    /**
     * SDK调用登陆接口
     */

    void login2(Activity context, GameParamInfo gameParamInfo, SdkLoginInfo extraInfo, SdkCallback buz);

}
