package com.zenravex.sdkall.uc.sdk;

import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.frame.util.Logger;
import com.zenravex.sdkall.uc.request.callback.ResponseListener;

import org.json.JSONObject;

class LoginResponseListener implements ResponseListener {
    final UcPlatformImpl platform;
    final SdkCallback listener;

    LoginResponseListener(UcPlatformImpl platform,
                          final SdkCallback buz) {
        this.platform = platform;
        this.listener = buz;
    }

    @Override
    public void onResult(String da) {

        Logger.log("-------------->登录repone= " + da);
        try {
            JSONObject jsonObject = new JSONObject(da);

            String state = jsonObject.getString("state");
            JSONObject state2 = new JSONObject(state);
            int code = state2.getInt("code");
            String msg = state2.getString("msg");
            Logger.log("" + code, new Object[0]);
            Logger.log("" + msg, new Object[0]);


            if (code == 1) {
                CallbackInfo callbackInfo = new CallbackInfo();

                String data = jsonObject.getString("data");
                JSONObject data2 = new JSONObject(data);
                callbackInfo.userId = data2.getString("ucid");
                callbackInfo.userName = data2.getString("nickName");
                callbackInfo.desc = msg;

                listener.onLoginSuccess(callbackInfo);
                platform.createFloatButton();
            } else {
                listener.onLoginFailed("", -26);
            }
        } catch (Exception e) {
            listener.onLoginFailed("", -26);
        }
    }

}
