/*
 * Tracks a payment across UCGameSDK callbacks through the plugin's pendingOrderId. Code 0 records
 * the order id when the third-party pay page opens. A later -500, when the pay screen closes,
 * reports success with that id and clears it, or reports failure with -36 if no id was recorded.
 * Code -10 reports failure, and other codes are ignored.
 */
package com.zenravex.sdkall.uc.sdk;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

import com.zenravex.sdkall.frame.util.Logger;

class PayCallback implements UCCallbackListener {
    final UcChannelPlugin plugin;

    PayCallback(UcChannelPlugin plugin) {
        this.plugin = plugin;
    }

    public void onPayResult(int resultCode, OrderInfo orderInfo) {
        switch (resultCode) {
            case -500:
                Logger.log("充值中退出充值界面");
                if (plugin.pendingOrderId != null) {
                    plugin.listener.onPaySuccess( plugin.pendingOrderId);
                    // Cleared so that a later close with no new order is reported as a failure.
                    plugin.pendingOrderId = null;
                } else {
                    plugin.listener.onPayFailed("", -36);
                }
                break;
            case 0:
                Logger.log("跳到第三方充值界面 订单信息为   "
                        + "订单号= " + orderInfo.getOrderId()
                        + orderInfo.getOrderAmount()
                        + orderInfo.getPayWay());
                plugin.pendingOrderId = orderInfo.getOrderId();
                break;
            case -10:
                Logger.log("充值前 没有进行初始化");
                plugin.listener.onPayFailed("", -36);
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(int resultCode, Object data) {
        onPayResult(resultCode, (OrderInfo) data);
    }
}
