/*
 * Drives carrier billing. loadPayConfig reads the cached gateway config for the device IMSI, and
 * queryAuthInfo asks the server for authorization and builds a new config. performLogin logs in to
 * the gateway unless a saved, unexpired login for the same mobile number exists, requestCharge
 * sends a charge built from config and login data, and savePayConfig writes the config back.
 * payConfig and loginInfo are shared state: needLogin, performLogin, requestCharge and
 * savePayConfig dereference payConfig, so a config must be loaded or queried first, and
 * requestCharge also needs loginInfo from needLogin or performLogin.
 */
package cn.uc.gamesdk.core.cmcc;

import android.content.Context;

import cn.uc.gamesdk.core.biz.SessionManager;
import cn.uc.gamesdk.lib.app.ContextHolder;
import cn.uc.gamesdk.lib.cache.dao.CmccPayConfigDao;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.global.PaymentInfo;
import cn.uc.gamesdk.lib.log.LogHelper;
import cn.uc.gamesdk.lib.model.CmccPayConfig;
import cn.uc.gamesdk.lib.net.ServiceRequester;
import cn.uc.gamesdk.lib.net.ServiceResponse;
import cn.uc.gamesdk.lib.net.param.CmccChargeParam;
import cn.uc.gamesdk.lib.net.param.CmccQueryParam;
import cn.uc.gamesdk.lib.storage.PrefStore;
import cn.uc.gamesdk.lib.util.DeviceUtil;
import cn.uc.gamesdk.lib.util.JsonUtil;
import cn.uc.gamesdk.lib.util.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CmccPayHelper {
    private static final String TAG = "CmccPayUtil";
    private Context context = null;
    
    /**
     * 缓存中的网关地址和密钥信息
     */
    private CmccPayConfig payConfig = null; 
    private CmccLoginInfo loginInfo = null;
    private String token = null;
    private CmccPayConfigDao configCache = null;

    /**
     * Set by loadPayConfig when the cached config is stale; it makes savePayConfig update the
     * existing row instead of inserting one, and nothing here resets it.
     */
    private boolean needRefresh = false;
    /**
     * Restores the saved login into loginInfo as a side effect even when a new login turns out to
     * be needed; the saved login is reused only when its mobile number equals the config's and it
     * is under fifteen minutes old.
     */
    private boolean needLogin() {
        boolean bRet = true;
        String loginInfoJson = PrefStore.getCmccLoginInfo();
        if (null != loginInfoJson) {
            loginInfo = new CmccLoginInfo(loginInfoJson, true);
            if (this.loginInfo.getMobileNum().equals(this.payConfig.getMobileNum())
                    && !loginInfo.isExpired()) {
                bRet = false;
            }
        }

        return bRet;
    }

    public CmccPayConfig getPayConfig() {
        return this.payConfig;
    }

    /**
     * Mixes device data from payConfig, gateway credentials from loginInfo and game data from
     * paymentInfo, so all three must be non-null.
     */
    public ServiceResponse requestCharge(float price, PaymentInfo paymentInfo) {
        CmccChargeParam param = new CmccChargeParam();
        param.setAmount(price);
        param.setSid(GlobalVars.currentSid);
        param.setImsi(payConfig.getImsi());
        param.setMobileNum(loginInfo.getMobileNum());
        param.setLoginKey(loginInfo.getKey());
        param.setUserId(loginInfo.getUserId());
        param.setCustomInfo(paymentInfo.getCustomInfo());
        param.setGrade(paymentInfo.getGrade());
        param.setRoleId(paymentInfo.getRoleId());
        param.setRoleName(paymentInfo.getRoleName());

        return ServiceRequester.request("pay.charge.cmcc.pay", param, "core_3.4.10");
    }

    public void setPayConfig(CmccPayConfig payConfig) {
        this.payConfig = payConfig;
    }

    public CmccLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public String getToken() {
        return token;
    }

    public CmccPayHelper() {
        context = ContextHolder.getContext();
        configCache = new CmccPayConfigDao();
    }

    /**
     * 检测是否有缓存的支付配置，结果可能有三种
     * 
     * 0 ： 没有缓存的配置
     * 
     * 2 ： 有缓存的配置，但需要重新联网校准 -1： 有有效的缓存配置
     */
    public int loadPayConfig() {
        int iRet = -1;

        String imsi = DeviceUtil.getImsi(context);
        // The cache is keyed by the current IMSI, so a changed SIM finds no config and yields 0.
        payConfig = configCache.get(imsi);

        if (null == payConfig) {
            iRet = 0;

        } else if ((System.currentTimeMillis() - payConfig.getUpdateTime()) > 7 * 24 * 60 * 60 * 1000) {
            iRet = 2;
            needRefresh = true;
        }

        return iRet;
    }

    /**
     * Returns 1 when the request fails, the sid is missing, the payKey is missing or an error is
     * caught. It returns -1 when the server grants a payKey, and 0 when the server answers with
     * download and refer settings instead.
     */
    public int queryAuthInfo() {
        int iRet = 1;

        CmccQueryParam param = new CmccQueryParam();
        param.setDeviceId(DeviceUtil.getDeviceId(context));
        param.setSid(GlobalVars.currentSid);

        ServiceResponse result = ServiceRequester.request("pay.charge.cmcc.queryKUL", param,
                "core_3.4.10");

        if (result.isSuccess()) {
            String imsi = DeviceUtil.getImsi(context);
            // Replaces any cached config outright, so cached fields such as the mobile number and
            // update time are not carried over.
            payConfig = new CmccPayConfig();
            payConfig.setImsi(imsi);

            // 存储每次查询到的有关支付授权的信息
            JSONObject jsonData = (JSONObject) result.getData();
            try {
                String sid = JsonUtil.getString(jsonData, "sid", "");
                int timeout = JsonUtil.getInt(jsonData, "timeout", 0);
                // A non-empty sid is required before any config field is read; it also refreshes
                // the session with the given timeout.
                if (null != sid && sid.length() > 0) {
                    SessionManager.updateSid(sid, timeout);
                    payConfig.setLoginUrl(JsonUtil.getString(jsonData, "loginUrl", ""));
                    payConfig.setUserAgent(JsonUtil.getString(jsonData, "ua", ""));

                    // A missing "result" defaults to 1 and so takes the download branch rather
                    // than the payKey branch.
                    int bUseCmccPayService = JsonUtil.getInt(jsonData, "result", 1);
                    if (0 == bUseCmccPayService) {
                        String key = JsonUtil.getString(jsonData, "payKey", "");
                        if (null != key && key.length() > 0) {
                            payConfig.setPayKey(key);
                            iRet = -1;
                        } else {
                            LogHelper.reportError(TAG, "queryCmccAuthInfo", "unknown",
                                    "查询成功，但未获得正确授权。" + jsonData.toString(),
                                    null, 2, "core_3.4.10");
                        }
                    } else {

                        String referUrl = JsonUtil.getString(jsonData, "referUrl", "");
                        String downUrl = JsonUtil.getString(jsonData, "downUrl", "");
                        // When the server omits them, the delays fall back to 30 and 40.
                        int delayDown = JsonUtil.getInt(jsonData, "delayDown", 30);
                        int delayLogin = JsonUtil.getInt(jsonData, "delayLogin", 40);

                        payConfig.setDownUrl(downUrl);
                        payConfig.setReferUrl(referUrl);
                        payConfig.setDelayDown(delayDown);
                        payConfig.setDelayLogin(delayLogin);

                        iRet = 0;
                    }
                } else {
                    LogHelper.reportError(TAG, "queryCmccAuthInfo", "unknown",
                            "查询移动话费计费授权请求出错。" + jsonData.toString(),
                            null, 2, "core_3.4.10");
                }

            } catch (Exception e) {
                LogHelper.logError(TAG, "queryCmccAuthInfo", "查询移动话费计费授权时出错。", e);
            }

        }

        return iRet;
    }

    public int performLogin() {
        int iRet = -1;
        if (needLogin()) {
            if (payConfig.getLoginUrl() != null
                    && payConfig.getLoginUrl().startsWith("http://")) {
                HttpClient http = new HttpClient(payConfig.getUserAgent());
                String response = http.get(this.payConfig.getLoginUrl(), new HashMap<String, String>());

                // 登录移动网关
                int retry = 2;
                // Retries at most twice while the status is not 200, so the URL is fetched up to
                // three times; the last response is parsed whatever its status.
                while(retry > 0 && 200 != http.getStatusCode())
                {
                    response = http.get(this.payConfig.getLoginUrl(), new HashMap<String, String>());
                    
                    retry -= 1;
                }
                loginInfo = new CmccLoginInfo(response);
                if (loginInfo.getLoginResult().trim()
                        .equalsIgnoreCase("0")) {
                    // Stamps the config's mobile number so the next needLogin can match the saved
                    // login against the config.
                    loginInfo.setMobileNum(this.payConfig.getMobileNum());
                    String json = loginInfo.toJsonString();
                    if (null != json && json.length() > 0) {
                        PrefStore.setCmccLoginInfo(json);
                    }
                } else {
                    iRet = 0;
                }

            } else {
                iRet = 0;
            }
        }

        return iRet;
    }

    public void savePayConfig() {
        // Nothing is saved when the payKey is empty by StringUtil or equals "0", so a config from
        // the download branch of queryAuthInfo is not stored.
        if (!StringUtil.isEmpty(payConfig.getPayKey())
                && !payConfig.getPayKey().equals("0")) {
            if (needRefresh) {
                configCache.update(payConfig);
            } else {
                configCache.insert(payConfig);
            }
        }
    }
}
