/*
 * Implemented by the game. onLogin's tokenData is a CallbackInfo on success and the failure
 * message String otherwise.
 */
package com.zenravex.sdkall.frame.listener;

/**
 * 游戏接收 SDK 结果的监听，result 为 0 表示成功。
 */
public interface OnSDKListener {
    void onInit(int result);

    void onLogin(Object tokenData, int result);

    void onPay(int result);

    void onExit(int result);

    void onLogout(int result);
}
