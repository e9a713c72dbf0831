/*
 * Three strings the manager copies from SDKPaymentInfo for the plugin's pay.
 */
package com.zenravex.sdkall.frame.eneity;

/**
 * 交给渠道插件的订单。
 */
public class PayOrder {
    public String orderId;
    public String notifyUrl;
    public String productDesc;
}
