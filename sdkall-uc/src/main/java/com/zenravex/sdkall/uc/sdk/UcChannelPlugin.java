/*
 * Adapts UCGameSDK to the framework's BaseSdkPlugin contract. Init builds the game parameters and
 * starts the SDK. Login registers a logout listener and delegates to the UcPlatform, while pay,
 * exit, user center and role submission call the SDK directly. Each entry point stores its
 * framework callback in listener, and the separate callback classes read it together with
 * sdkInitialized and pendingOrderId, so only the latest caller is notified. Init must run before
 * login, because login reuses the GameParamInfo that init creates.
 */
package com.zenravex.sdkall.uc.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.zenravex.sdkall.frame.BaseSdkPlugin;
import com.zenravex.sdkall.frame.config.SdkConfig;
import com.zenravex.sdkall.frame.eneity.PayOrder;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.frame.util.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class UcChannelPlugin extends BaseSdkPlugin {
    private GameParamInfo gameParams;
    /**
     * Package-visible so ExitCallback can use it and clear it after a confirmed exit; onDestroy
     * clears it as well.
     */
    UcPlatform platform;
    private Context context;

    /**
     * Order id from the last pay callback with code 0; PayCallback reads it and clears it when the
     * pay screen closes.
     */
    String pendingOrderId = null;

    public UcChannelPlugin(Context context) {
        super(context);
        this.context = context;
        this.platform = new UcPlatformImpl(context);
        // Turns off the framework's own float view and exit dialog, so the SDK float button and
        // exit flow are the ones the player sees.
        SdkConfig.getInstance().setShowFloatView(false);
        SdkConfig.getInstance().setShowExitDialog(false);
        objectMapper = new ObjectMapper();
    }

    /**
     * Set by InitCallback on success; stays false if init fails or never runs.
     */
    boolean sdkInitialized;

    /**
     * Reads the server_id application meta-data. A value of 0 becomes the text 0 and an absent key
     * gives the text null, while missing meta-data or a failed lookup is logged and returns null.
     */
    public String getServerId() {

        String serverID = null;


        try {
            ApplicationInfo info = gameContext.getPackageManager()
                    .getApplicationInfo(gameContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            serverID = String.valueOf(metaData.get("server_id"));
            Logger.log("serverId-------" + serverID);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("");
        }
        return serverID;
    }

    /**
     * Framework callback from the most recent entry point; the plugin's callback classes report
     * through it.
     */
    SdkCallback listener;
    ObjectMapper objectMapper;


    /**
     * When the feature is enabled, shows the float button again each time the activity resumes,
     * placed by UcPlatformImpl.showFloatButton.
     */
    @Override
    public void onResume(Activity activity) {
        if (isFloatButtonEnabled()) {
            platform.showFloatButton(activity, 0);
        }
    }

    /**
     * Removes the float button and asks the SDK to create it again; the create result comes back
     * through FloatButtonCallback.
     */
    @Override
    public void onPause(Activity activity) {
        if (isFloatButtonEnabled()) {
            platform.destroyFloatButton(activity);
            platform.createFloatButton();
        }
    }

    /**
     * Drops the platform before running the base cleanup.
     */
    @Override
    public void onDestroy() {
        platform = null;
        super.onDestroy();
    }


    /**
     * cpId and gameId must parse as integers; these parses sit outside the try, so a bad value
     * throws to the caller instead of reaching onInitFailed.
     */
    @Override
    public void init(SdkCallback callback) {

        this.listener = callback;

        gameParams = new GameParamInfo();

        gameParams.setCpId(Integer.valueOf(getSdkLoginInfo().cpId));// CP ID
        gameParams.setGameId(Integer.valueOf(getSdkLoginInfo().gameId));// 游戏ID
        gameParams.setServerId(0);// 填写0
        try {
            String serverId = getServerId();

            // A server_id of 0 gives FeatureSwitch(true, true); any other value, including the
            // text null or a null result, gives FeatureSwitch(true, false).
            if (null != serverId && serverId.equals("0")) {
                gameParams.setFeatureSwitch(new FeatureSwitch(true, true));
            } else {
                gameParams.setFeatureSwitch(new FeatureSwitch(true, false));
            }

            // Sets the login widget style and the orientation, then starts init; the result
            // arrives later through InitCallback, not on return.
            UCGameSDK.defaultSDK()
                    .setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            applyOrientation();
            // gameContext is cast to Activity, so the plugin's game context must be an Activity.
            UCGameSDK.defaultSDK().initSDK((Activity) gameContext, UCLogLevel.DEBUG,
                    false, gameParams, new InitCallback(this));
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
            listener.onInitFailed("", -12);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onInitFailed("", -12);
        }
    }

    /**
     * Needs init to have run first, because gameParams is only assigned there.
     */
    @Override
    public void login(SdkCallback callback) {
        this.listener = callback;
        startLogin((Activity) gameContext, gameParams);
    }

    /**
     * Registers the logout listener before each login; if registration throws, login still goes
     * ahead without it.
     */
    private void startLogin(Activity activity, GameParamInfo gameParams) {

        try {
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new LogoutCallback(this));
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }


        // The result comes back through LoginCallback and, after server verification, through
        // LoginResponseListener.
        platform.login(activity, gameParams, getSdkLoginInfo(), listener); // 登录
    }

    /**
     * Picks the SDK orientation from the base plugin's isLandscape flag.
     */
    private void applyOrientation() {
        UCGameSDK.defaultSDK().setOrientation(
                isLandscape() ? UCOrientation.LANDSCAPE
                        : UCOrientation.PORTRAIT);
    }

    /**
     * Logout is handled locally: the float button is removed and success is reported at once, with
     * no SDK logout call.
     */
    @Override
    public void logout(SdkCallback callback) {
        this.listener = callback;
        platform.destroyFloatButton((Activity) gameContext);
        listener.onLogoutSuccess();
    }

    /**
     * Uses the constructor context rather than gameContext; any exception is caught and ignored,
     * and UserCenterCallback only logs the close.
     */
    @Override
    public void openUserCenter() {
        try {
            UCGameSDK.defaultSDK().enterUserCenter(context, new UserCenterCallback(this));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the SDK vip page and hands the caller's listener straight to the SDK.
     */
    @Override
    public void openVipCenter(UCCallbackListener callback) {
        try {
            UCGameSDK.defaultSDK().enterUI(gameContext, "vip", callback);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isAccountSwitchSupported() {
        return true;
    }


    /**
     * Maps the framework payment and order onto PaymentInfo, carrying the framework order id as
     * custom info. Only pay type 0 sends the game's amount: payType 0 with money 6 sets amount 6,
     * while payType 1 with money 6 sets amount 0.
     */
    public PaymentInfo buildPaymentInfo(SDKPaymentInfo payment, PayOrder order) {

        PaymentInfo paymentInfo = new PaymentInfo();
        Logger.log("orderId", order.orderId);

        paymentInfo.setAllowContinuousPay(false); // 是否允许随意充值
        paymentInfo.setCustomInfo(order.orderId ); // 设置自定义流水号
        paymentInfo.setServerId(0);// 填写0
        paymentInfo.setRoleId(payment.getRoleId());// 设置游戏角色ID
        paymentInfo.setRoleName(payment.getRoleName());// 设置角色名称
        paymentInfo.setNotifyUrl(order.notifyUrl); // 设置充值结果通知地址
        int payType = payment.getPayType();

        if (0 == payType) {
            paymentInfo.setAmount(payment.getMoney());
        } else {
            paymentInfo.setAmount(0); // 设置充值金额
        }

        return paymentInfo;
    }

    /**
     * The outcome arrives through PayCallback, which reports success only once the pay screen has
     * closed after an order was recorded.
     */
    @Override
    public void pay(SDKPaymentInfo payment, PayOrder order, SdkCallback callback) {
        this.listener = callback;
        Logger.log("produceDesc =  " + order.productDesc);
        try {
            UCGameSDK.defaultSDK().pay(this.gameContext,
                    buildPaymentInfo(payment, order),
                    new PayCallback(this));
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();

            listener.onPayFailed("", -36);
        }

    }

    /**
     * The SDK shows the exit dialog; ExitCallback reports cancel or success and, on success,
     * clears the platform.
     */
    @Override
    public void exit(SdkCallback callback) {
        this.listener = callback;
        UCGameSDK.defaultSDK().exitSDK((Activity) this.gameContext, new ExitCallback(this));

    }

    /**
     * Always forwards to the base plugin first. Only info type 1 is also sent to the SDK as
     * loginGameRole data, with the role's server id and name mapped to the zone keys. Failures
     * while building or submitting are caught and not reported.
     */
    @Override
    public void submitRoleInfo(GameRoleInfo roleInfo) {
        super.submitRoleInfo(roleInfo);

        if (null == roleInfo)
            return;


        int infoType = roleInfo.getInfoType();

        if (1 == infoType) {


            JSONObject gameRoleData;
            try {
                gameRoleData = new JSONObject();
                gameRoleData.put("roleId", roleInfo.getRoleId());
                gameRoleData.put("roleName", roleInfo.getRoleName());
                gameRoleData.put("roleLevel", roleInfo.getRoleLevel());
                gameRoleData.put("zoneId", roleInfo.getServerId());
                gameRoleData.put("zoneName", roleInfo.getServerName());

                UCGameSDK.defaultSDK().submitExtendData(
                        "loginGameRole", gameRoleData);
                Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功" );
            } catch (Exception e) {
            }

        }
    }

    @Override
    public int getPlatformId() {

        return 5;
    }


    @Override
    public String getSdkVersion() {
        return "3.4.15";
    }


}
