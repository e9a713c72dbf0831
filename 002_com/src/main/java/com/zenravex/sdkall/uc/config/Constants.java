package com.zenravex.sdkall.uc.config;

public class Constants {
    static {
        baseUrl = "";
    }

    public Constants() {
    }

    public static String baseUrl;
}
