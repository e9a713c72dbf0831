/*
 * Holds the base address that login verification requests are posted to.
 */
package com.zenravex.sdkall.uc.config;

public class Constants {
    public static String baseUrl = "";
}
