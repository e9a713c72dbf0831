/*
 * Stand-in for the game SDK's payment request (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private boolean allowContinuousPay;
    private String customInfo;
    private int serverId;
    private String roleId;
    private String roleName;
    private String notifyUrl;
    private float amount;

    public void setAllowContinuousPay(boolean allowContinuousPay) {
        this.allowContinuousPay = allowContinuousPay;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " customInfo=" + customInfo + " roleId=" + roleId
                + " roleName=" + roleName + " notifyUrl=" + notifyUrl + " serverId=" + serverId
                + " allowContinuousPay=" + allowContinuousPay;
    }
}
