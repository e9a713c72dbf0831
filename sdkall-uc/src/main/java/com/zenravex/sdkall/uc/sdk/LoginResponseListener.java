/*
 * Parses the login verification response and reports the outcome. A state code of 1 builds a
 * CallbackInfo from the data object, reports login success and then creates the float button. Any
 * other code, or any parse error, reports a login failure with -26.
 */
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
                          final SdkCallback callback) {
        this.platform = platform;
        this.listener = callback;
    }

    @Override
    public void onResult(String response) {

        Logger.log("-------------->登录repone= " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Both state and data are read as strings and parsed again; e.g.
            // {"state":{"code":1,"msg":"ok"},"data":{"ucid":"42","nickName":"Ann"}} yields userId
            // 42, userName Ann and desc ok.
            String state = jsonObject.getString("state");
            JSONObject stateJson = new JSONObject(state);
            int code = stateJson.getInt("code");
            String msg = stateJson.getString("msg");
            Logger.log("" + code);
            Logger.log(msg);


            if (code == 1) {
                CallbackInfo callbackInfo = new CallbackInfo();

                String data = jsonObject.getString("data");
                JSONObject dataJson = new JSONObject(data);
                callbackInfo.userId = dataJson.getString("ucid");
                callbackInfo.userName = dataJson.getString("nickName");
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
