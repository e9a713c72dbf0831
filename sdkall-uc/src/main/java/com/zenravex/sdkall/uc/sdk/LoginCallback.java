/*
 * Receives the UCGameSDK login result and decides the next step. On code 0 it hands the session to
 * UcPlatformImpl.verifyLogin for server verification, passing on the game parameters, login info
 * and framework callback captured at construction. Codes -10 and -600 report a login failure with
 * -26. Other codes are ignored, so no framework callback fires for them.
 */
package com.zenravex.sdkall.uc.sdk;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.GameParamInfo;

import com.zenravex.sdkall.frame.eneity.SdkLoginInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.frame.util.Logger;

class LoginCallback implements UCCallbackListener {
    final UcPlatformImpl platform;
    final GameParamInfo gameParams;
    final SdkLoginInfo extraInfo;
    final SdkCallback listener;

    LoginCallback(UcPlatformImpl platform, GameParamInfo gameParams, SdkLoginInfo extraInfo, SdkCallback listener) {
        this.platform = platform;
        this.gameParams = gameParams;
        this.extraInfo = extraInfo;
        this.listener = listener;
    }

    public void onLoginResult(int resultCode, String responseJson) {
        switch (resultCode) {
            case 0: // 正常登录
                // Only whether a sid exists is logged; the sid itself is masked.
                Logger.log("sid: " + (UCGameSDK.defaultSDK().getSid() == null ? "null" : "***"));
                platform.verifyLogin(gameParams, extraInfo, listener);
                break;
            case -10:
                Logger.log("");
                listener.onLoginFailed("", -26);
                break;
            case -600: // 退出登录界面
                Logger.log("登录界面退出----------------->");
                listener.onLoginFailed("", -26);
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(int resultCode, Object data) {
        onLoginResult(resultCode, (String) data);
    }
}
