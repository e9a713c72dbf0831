package com.zenravex.sdkall.frame.eneity;

/**
 * 渠道登录参数，来自 AndroidManifest 的 meta-data。
 */
public class SdkLoginInfo {
    public String cpId;
    public String gameId;
    public String apiKey;
}
