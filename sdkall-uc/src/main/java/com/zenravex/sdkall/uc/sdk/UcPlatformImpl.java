/*
 * Carries out login and float button work against UCGameSDK. Login runs in two steps: login opens
 * the SDK login UI with a LoginCallback, and on success that callback calls verifyLogin.
 * verifyLogin signs the session id and posts it to the server, and LoginResponseListener reports
 * the result and creates the float button. The stored context is cast to Activity for float button
 * creation and for UI-thread posting, so it must be an Activity.
 */
package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.GameParamInfo;

import com.zenravex.sdkall.frame.eneity.SdkLoginInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.frame.util.Logger;
import com.zenravex.sdkall.uc.config.Constants;
import com.zenravex.sdkall.uc.config.UcSignUtil;
import com.zenravex.sdkall.uc.eneity.SidInfoRequest;
import com.zenravex.sdkall.uc.request.HttpRequester;

public class UcPlatformImpl implements UcPlatform {
    private Context context;
    /**
     * Set by FloatButtonCallback once the SDK answers a create request.
     */
    boolean floatButtonCreated;

    public UcPlatformImpl(Context context) {
        this.context = context;
    }

    /**
     * Reads the session id after SDK login and copies the ids from gameParamInfo. It signs cpId
     * and sid with the login info's apiKey and posts the request body. Nothing is returned; the
     * result reaches callback through LoginResponseListener.
     */
    final void verifyLogin(GameParamInfo gameParamInfo, SdkLoginInfo extraInfo, final SdkCallback callback) {
        SidInfoRequest sidInfoRequest = new SidInfoRequest();
        sidInfoRequest.sid = UCGameSDK.defaultSDK().getSid();
        Logger.log("sid: " + (sidInfoRequest.sid == null ? "null" : "***"));
        sidInfoRequest.cpId = gameParamInfo.getCpId();
        sidInfoRequest.gameId = gameParamInfo.getGameId();
        sidInfoRequest.channelId = gameParamInfo.getChannelId();
        sidInfoRequest.serverId = gameParamInfo.getServerId();
        sidInfoRequest.sign = UcSignUtil.sign(String.valueOf(gameParamInfo.getCpId()), UCGameSDK.defaultSDK().getSid(), extraInfo.apiKey);
        HttpRequester.create().request(context, Constants.baseUrl, sidInfoRequest.buildRequest().toString(),
                new LoginResponseListener(this, callback));
    }

    @Override
    public void createFloatButton() {
        try {
            UCGameSDK.defaultSDK().createFloatButton((Activity) context,
                    new FloatButtonCallback(this));
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCFloatButtonCreateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the removal to the UI thread of the stored context's activity; the passed activity is
     * only handed to the task.
     */
    @Override
    public void destroyFloatButton(Activity activity) {
        ((Activity) context).runOnUiThread(new DestroyFloatButtonTask(this, activity));

    }

    /**
     * Places the button at x equal to the screen width and y at half the height; on a 1080 by 1920
     * display that is x 1080, y 960.
     */
    @Override
    public void showFloatButton(Activity activity, int orientation) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Logger.log(screenHeight + "");
        try {

            UCGameSDK.defaultSDK().showFloatButton(activity, screenWidth, screenHeight / 2,
                    true);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void login(Activity activity, GameParamInfo gameParamInfo, SdkLoginInfo extraInfo, SdkCallback callback) {
        try {
            UCGameSDK.defaultSDK().login(
                    activity,
                    new LoginCallback(this, gameParamInfo, extraInfo,
                            callback));
        } catch (UCCallbackListenerNullException e) {
            callback.onLoginFailed("", -26);
        }
    }

}
