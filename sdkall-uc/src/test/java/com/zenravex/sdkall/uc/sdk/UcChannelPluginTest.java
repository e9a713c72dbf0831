/*
 * Drives the UC channel plugin under Robolectric against the stub UCGameSDK, passing SDK codes
 * straight to the plugin's callback classes and checking what reaches the game's SdkCallback. Each
 * test gets a new activity and initialised plugin, but defaultSDK is one static instance, so state
 * set on it lasts into later tests unless reset. The recorder writes a success as a bare word and
 * a failure with its code.
 */
package com.zenravex.sdkall.uc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import com.zenravex.sdkall.frame.eneity.PayOrder;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.SdkCallback;
import com.zenravex.sdkall.uc.activity.SDKDemoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UcChannelPluginTest {
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();
    private final List<String> results = new ArrayList<String>();
    private final SdkCallback recorder = new SdkCallback() {
        public void onInitSuccess() { results.add("init"); }
        public void onInitFailed(String msg, int code) { results.add("init " + code); }
        public void onLoginSuccess(CallbackInfo callbackInfo) { results.add("login"); }
        public void onLoginFailed(String msg, int code) { results.add("login " + code); }
        public void onLogoutSuccess() { results.add("logout"); }
        public void onLogoutFailed(String msg, int code) { results.add("logout " + code); }
        public void onPaySuccess(String orderId) { results.add("paid " + orderId); }
        public void onPayFailed(String msg, int code) { results.add("pay " + code); }
        public void onExitSuccess() { results.add("exit"); }
        public void onExitCanceled(String msg, int code) { results.add("exit " + code); }
    };
    private SDKDemoActivity activity;
    private UcChannelPlugin plugin;

    @Before
    public void initPlugin() {
        activity = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
        plugin = new UcChannelPlugin(activity);
        plugin.init(recorder);
        // Drops init's own report so each test sees only the callbacks it triggers.
        results.clear();
    }

    /**
     * With nothing recorded this asks for index -1 and throws instead of failing an assertion.
     */
    private String lastResult() {
        return results.get(results.size() - 1);
    }

    @Test
    public void anExitCancelKeepsTheScreenAndTheSdk() {
        new ExitCallback(plugin).callback(-703, "");
        assertEquals("exit -37", lastResult());
        assertFalse(activity.isFinishing());
        assertNotNull(plugin.platform);
    }

    @Test
    public void theLogoutNoticeReportsSuccessOrFailure() {
        // Created first so the check below shows a successful logout notice tearing the float
        // button down on the shared SDK.
        plugin.platform.createFloatButton();
        new LogoutCallback(plugin).callback(0, "");
        assertEquals("logout", lastResult());
        assertFalse(sdk.isFloatButtonCreated());
        new LogoutCallback(plugin).callback(-2, "");
        assertEquals("logout -1", lastResult());
    }

    @Test
    public void loginAndPayBeforeInitReportFailures() {
        // -10 is the stub's code for login or pay before initSDK; the plugin should report it as
        // -26 and -36.
        new LoginCallback((UcPlatformImpl) plugin.platform, null, null, recorder).callback(-10, "");
        assertEquals("login -26", lastResult());
        new PayCallback(plugin).callback(-10, null);
        assertEquals("pay -36", lastResult());
    }

    @Test
    public void aPaidOrderReachesOnPaySuccess() {
        // Reset in finally because the flag lives on the shared SDK; left true, payments in later
        // tests would succeed.
        sdk.setPlayerPaysForTest(true);
        try {
            SDKPaymentInfo payment = new SDKPaymentInfo();
            payment.setMoney(6);
            plugin.pay(payment, new PayOrder(), recorder);
        } finally {
            sdk.setPlayerPaysForTest(false);
        }
        // The stub logs the order id, calls back with the order, then again with -500; ids count
        // up over the run, so the id is read from the log: "paid: order stub-order-1" must give
        // "paid stub-order-1", with no failure from -500 after it.
        List<ShadowLog.LogItem> sdkLog = ShadowLog.getLogsForTag(UCGameSDK.TAG);
        String paid = sdkLog.get(sdkLog.size() - 1).msg;
        assertTrue(paid, paid.startsWith("paid: order "));
        assertEquals("paid " + paid.substring("paid: order ".length()), lastResult());
    }

    @Test
    public void onlyTheLoginRoleIsHandedOn() throws Exception {
        GameRoleInfo role = new GameRoleInfo();
        role.setInfoType(2);
        role.setRoleId("r1");
        plugin.submitRoleInfo(role);
        // Info type 2 and null must not reach the SDK as a login role; the stub clears extend data
        // only in initSDK.
        plugin.submitRoleInfo(null);
        assertNull(sdk.getExtendData("loginGameRole"));

        // Same object, so roleId r1 still goes out; server id and name should arrive as zoneId and
        // zoneName.
        role.setInfoType(1);
        role.setRoleName("亨利大帝");
        role.setRoleLevel("12");
        role.setServerId("s3");
        role.setServerName("三区");
        plugin.submitRoleInfo(role);
        JSONObject data = sdk.getExtendData("loginGameRole");
        assertEquals("r1", data.getString("roleId"));
        assertEquals("亨利大帝", data.getString("roleName"));
        assertEquals("12", data.getString("roleLevel"));
        assertEquals("s3", data.getString("zoneId"));
        assertEquals("三区", data.getString("zoneName"));
    }
}
