/*
 * Each operation has a success method and a failure method. ZenraVexManager maps success to result
 * 0 and forwards the failure code unchanged, and it logs init and login failures.
 */
package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;

/**
 * 渠道插件把结果交回给 SDK 管理器的回调。
 */
public interface SdkCallback {
    void onInitSuccess();

    void onInitFailed(String msg, int code);

    void onLoginSuccess(CallbackInfo callbackInfo);

    void onLoginFailed(String msg, int code);

    void onLogoutSuccess();

    void onLogoutFailed(String msg, int code);

    void onPaySuccess(String orderId);

    void onPayFailed(String msg, int code);

    void onExitSuccess();

    void onExitCanceled(String msg, int code);
}
