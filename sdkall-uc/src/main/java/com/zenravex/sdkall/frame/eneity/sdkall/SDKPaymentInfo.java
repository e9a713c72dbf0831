/*
 * Mutable payment request from the game. ZenraVexManager copies cpOrderId, noticeUrl and
 * productName into a PayOrder, and it passes this object to the plugin as well. Primitive fields
 * default to 0, so an unset payType means the fixed-amount type.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 游戏的支付信息。支付类型 0 为定额，1 为不定额。
 */
public class SDKPaymentInfo {
    private String callBackStr;
    /**
     * Becomes PayOrder.orderId.
     */
    private String cpOrderId;
    private String gameGold;
    private int moreCharge;
    /**
     * Becomes PayOrder.notifyUrl.
     */
    private String noticeUrl;
    /**
     * Becomes PayOrder.productDesc.
     */
    private String productName;
    private int rate;
    private String roleId;
    private String roleName;
    /**
     * An int, so an amount carries no fractional part.
     */
    private int money;
    /**
     * Not validated here; any int is accepted.
     */
    private int payType;

    public void setCallBackStr(String callBackStr) {
        this.callBackStr = callBackStr;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setMoreCharge(int moreCharge) {
        this.moreCharge = moreCharge;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
