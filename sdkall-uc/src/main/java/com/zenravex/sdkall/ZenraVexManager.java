/*
 * Routes a game's SDK calls through one manager instance to a channel plugin, and turns the
 * plugin's results into OnSDKListener calls. sdkInit stores the listener, builds a UcChannelPlugin
 * from the init info's context and starts its init. Every later call goes to that plugin together
 * with the shared callback. Each success becomes result 0, and each failure passes on the plugin's
 * own code. Before sdkInit the plugin is null, so calls made then do nothing.
 */
package com.zenravex.sdkall;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.BaseSdkPlugin;
import com.zenravex.sdkall.frame.eneity.PayOrder;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.frame.util.Logger;
import com.zenravex.sdkall.uc.sdk.UcChannelPlugin;

/**
 * SDK 管理器：游戏的每个调用交给渠道插件，插件的结果交回游戏的 OnSDKListener（0 为成功）。
 * sdkDestroy 之后不再持有插件，调用什么也不做，直到下一次 sdkInit。
 */
public class ZenraVexManager {
    /**
     * Created eagerly with the class, so getInstance and the static sdkInit always work on the
     * same object.
     */
    private static final ZenraVexManager instance = new ZenraVexManager();

    private OnSDKListener sdkListener;
    private BaseSdkPlugin plugin;

    /**
     * One callback serves every operation. It reads sdkListener when it is invoked, so results
     * reach whichever listener the latest sdkInit stored.
     */
    private final SdkCallback callback = new SdkCallback() {
        @Override
        public void onInitSuccess() {
            sdkListener.onInit(0);
        }

        @Override
        public void onInitFailed(String msg, int code) {
            Logger.error("初始化失败 " + code + " " + msg);
            sdkListener.onInit(code);
        }

        @Override
        public void onLoginSuccess(CallbackInfo callbackInfo) {
            sdkListener.onLogin(callbackInfo, 0);
        }

        @Override
        public void onLoginFailed(String msg, int code) {
            Logger.error("登录失败 " + code + " " + msg);
            // On failure the message string fills the tokenData slot, where a successful login
            // passes the CallbackInfo.
            sdkListener.onLogin(msg, code);
        }

        @Override
        public void onLogoutSuccess() {
            sdkListener.onLogout(0);
        }

        @Override
        public void onLogoutFailed(String msg, int code) {
            sdkListener.onLogout(code);
        }

        @Override
        public void onPaySuccess(String orderId) {
            Logger.log("支付成功 订单号=", orderId);
            sdkListener.onPay(0);
        }

        @Override
        public void onPayFailed(String msg, int code) {
            sdkListener.onPay(code);
        }

        @Override
        public void onExitSuccess() {
            sdkListener.onExit(0);
        }

        @Override
        public void onExitCanceled(String msg, int code) {
            sdkListener.onExit(code);
        }
    };

    public static ZenraVexManager getInstance() {
        return instance;
    }

    /**
     * Static, yet it writes the singleton's fields. The listener is set before init, so a callback
     * fired straight from init already has it.
     */
    public static void sdkInit(SDKInitInfo info, OnSDKListener listener) {
        instance.sdkListener = listener;
        instance.plugin = new UcChannelPlugin(info.getmCtx());
        instance.plugin.init(instance.callback);
    }

    public void sdkLogin() {
        if (plugin != null) {
            plugin.login(callback);
        }
    }

    public void showUserCenter() {
        if (plugin != null) {
            plugin.openUserCenter();
        }
    }

    public void sdkPay(SDKPaymentInfo payment) {
        if (plugin != null) {
            // Copies three payment fields into a PayOrder: cpOrderId becomes orderId, noticeUrl
            // becomes notifyUrl and productName becomes productDesc. The plugin gets both the
            // order and the original payment.
            PayOrder order = new PayOrder();
            order.orderId = payment.getCpOrderId();
            order.notifyUrl = payment.getNoticeUrl();
            order.productDesc = payment.getProductName();
            plugin.pay(payment, order, callback);
        }
    }

    public void sdkExit() {
        if (plugin != null) {
            plugin.exit(callback);
        }
    }

    public void sdkLogout() {
        if (plugin != null) {
            plugin.logout(callback);
        }
    }

    public void enterUI(UCCallbackListener listener) {
        if (plugin != null) {
            // The UC listener is passed straight through, so results of this call bypass both
            // SdkCallback and OnSDKListener.
            plugin.openVipCenter(listener);
        }
    }

    public void onPause(Activity activity) {
        if (plugin != null) {
            plugin.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (plugin != null) {
            plugin.onResume(activity);
        }
    }

    public void sdkDestroy() {
        if (plugin != null) {
            plugin.onDestroy();
            // Dropping the plugin turns every other method into a no-op and makes a second
            // sdkDestroy do nothing. Only sdkInit brings a plugin back.
            plugin = null;
        }
    }
}
