/*
 * Process-wide singleton holding two display switches for the channel plugin to set. Both start
 * false as Java field defaults.
 */
package com.zenravex.sdkall.frame.config;

/**
 * SDK 全局开关，由渠道插件设置。
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    private boolean showFloatView;
    private boolean showExitDialog;

    public static SdkConfig getInstance() {
        return instance;
    }

    public void setShowFloatView(boolean showFloatView) {
        this.showFloatView = showFloatView;
    }

    public void setShowExitDialog(boolean showExitDialog) {
        this.showExitDialog = showExitDialog;
    }
}
