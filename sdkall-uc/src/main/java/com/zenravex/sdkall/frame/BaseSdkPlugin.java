/*
 * Base for channel plugins. Subclasses implement the abstract account, payment, UI and lifecycle
 * calls that ZenraVexManager makes, and they report results through the SdkCallback they are
 * given. The base keeps the game Context passed at construction. It uses that context to read the
 * screen orientation and the channel settings stored in the application's manifest meta-data,
 * which is looked up again on every read.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.eneity.PayOrder;
import com.zenravex.sdkall.frame.eneity.SdkLoginInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.frame.util.Logger;

/**
 * 渠道插件的基类：SDK 管理器通过它调用渠道 SDK，渠道参数来自 AndroidManifest 的 meta-data。
 */
public abstract class BaseSdkPlugin {
    public Context gameContext;

    public BaseSdkPlugin(Context gameContext) {
        this.gameContext = gameContext;
    }

    public SdkLoginInfo getSdkLoginInfo() {
        SdkLoginInfo info = new SdkLoginInfo();
        // Three separate meta-data lookups. A key that is missing from the manifest yields the
        // string "null", not null.
        info.cpId = getMetaData("cp_id");
        info.gameId = getMetaData("game_id");
        info.apiKey = getMetaData("api_key");
        return info;
    }

    public boolean isLandscape() {
        return gameContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isFloatButtonEnabled() {
        // parseBoolean is true only for "true" in any letter case, so a missing key, read as
        // "null", gives false.
        return Boolean.parseBoolean(getMetaData("float_button"));
    }

    /**
     * Returns null when the app has no meta-data bundle or the package lookup fails. A missing key
     * gives "null" because String.valueOf receives a null Object. An Integer value such as 20087
     * comes back as "20087".
     */
    private String getMetaData(String name) {
        try {
            Bundle metaData = gameContext.getPackageManager().getApplicationInfo(
                    gameContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // aapt 把数字存成 Integer，布尔存成 Boolean
            return metaData == null ? null : String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("meta-data " + name + " 读取失败: " + e);
            return null;
        }
    }

    public void onDestroy() {
        Logger.log("onDestroy", getClass().getSimpleName());
    }

    public void submitRoleInfo(GameRoleInfo roleInfo) {
        // A null roleInfo logs null instead of throwing.
        Logger.log("submitRoleInfo", roleInfo == null ? null : roleInfo.getInfoType());
    }

    public abstract void init(SdkCallback callback);

    public abstract void login(SdkCallback callback);

    public abstract void logout(SdkCallback callback);

    public abstract void pay(SDKPaymentInfo payment, PayOrder order, SdkCallback callback);

    public abstract void exit(SdkCallback callback);

    public abstract void openUserCenter();

    public abstract void openVipCenter(UCCallbackListener callback);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract boolean isAccountSwitchSupported();

    public abstract int getPlatformId();

    public abstract String getSdkVersion();
}
