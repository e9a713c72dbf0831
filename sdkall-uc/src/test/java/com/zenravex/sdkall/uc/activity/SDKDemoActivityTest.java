/*
 * Robolectric tests that drive SDKDemoActivity through its buttons. They check its status and
 * payment text, the log, and the state that UCGameSDK's test hooks expose. Before each test a sid
 * service keyed with the manifest api_key is started, and then the activity is built and set up.
 * After each test the service is stopped and player payment is switched off again. click waits for
 * pending background and main-looper work after every press, so assertions see the finished
 * result.
 */
package com.zenravex.sdkall.uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.uc.gamesdk.SidInfoServer;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.zenravex.sdkall.frame.util.Logger;
import com.zenravex.sdkall.uc.DemoLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKDemoActivityTest {
    /**
     * Matches CallbackInfo.toString: a nine-digit userId, 玩家 followed by four digits, and desc ok.
     */
    private static final String ACCOUNT = "userId=\\d{9}, userName=玩家\\d{4}, desc=ok";

    private final UCGameSDK sdk = UCGameSDK.defaultSDK();
    private SidInfoServer sidService;
    private ActivityController<SDKDemoActivity> controller;
    private SDKDemoActivity activity;

    @Before
    public void open() throws Exception {
        sidService = DemoLauncher.startSidService(DemoLauncher.metaData("api_key"));
        controller = Robolectric.buildActivity(SDKDemoActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        sidService.stop();
        sdk.setPlayerPaysForTest(false);
    }

    private void click(String textOrId) throws InterruptedException {
        DemoLauncher.button(activity, textOrId).performClick();
        DemoLauncher.awaitPendingWork();
    }

    /**
     * Looks for an exact message among the log items of one tag.
     */
    private boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openingTheScreenInitialisesTheSdk() {
        assertEquals("初始化成功", activity.statusView.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInitFailureClosesTheScreen() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Overwrites cp_id with the integer 0 in the package's meta-data. A second screen opened
        // with that setting fails init and finishes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo.metaData.putInt("cp_id", 0);
        SDKDemoActivity failed = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void loginShowsTheAccountAndCreatesTheFloatButton() throws Exception {
        click("1");
        assertTrue(activity.statusView.getText().toString(), activity.statusView.getText().toString().matches(ACCOUNT));
        assertTrue(sdk.isFloatButtonCreated());
    }

    @Test
    public void aRejectedSidCheckIsALoginFailure() throws Exception {
        // A service keyed with another api key rejects the signature. Login then counts one
        // attempt but shows no account and creates no float button.
        sidService.stop();
        sidService = DemoLauncher.startSidService("another-api-key");
        click("1");
        assertEquals(1, activity.loginCount);
        assertEquals("", activity.statusView.getText().toString());
        assertFalse(sdk.isFloatButtonCreated());
    }

    @Test
    public void anUnpaidPaymentShowsTheFailure() throws Exception {
        click("4");
        assertEquals("支付失败或者退出支付页面", activity.payResultView.getText().toString());
    }

    @Test
    public void aPaidPaymentCompletes() throws Exception {
        // Switches on the SDK's test hook so the payment completes; close switches it off again.
        sdk.setPlayerPaysForTest(true);
        click("4");
        assertEquals("支付流程完成", activity.payResultView.getText().toString());
    }

    @Test
    public void theFixedPaymentHandsOnTheAmountAndTheVariableOneZero() throws Exception {
        ((EditText) activity.findViewById(8)).setText("30");
        click("4");
        // getLastPayment shows what reached UCGameSDK: amount 30 as a float, the order id as
        // custom info, and the demo's role and notify URL.
        PaymentInfo fixed = sdk.getLastPayment();
        assertEquals(30f, fixed.getAmount(), 0f);
        assertEquals(activity.paymentInfo.getCpOrderId(), fixed.getCustomInfo());
        assertEquals("A330", fixed.getRoleId());
        assertEquals("亨利大帝", fixed.getRoleName());
        assertEquals("http://pay.example/notify", fixed.getNotifyUrl());

        // After clicking "10", the next payment carries amount 0.
        click("10");
        click("4");
        assertEquals(0f, sdk.getLastPayment().getAmount(), 0f);
    }

    @Test
    public void anEmptyAmountAsksForOneAndPaysNothing() throws Exception {
        // Kept to show that an empty amount sends no payment: the last payment is still the same
        // object.
        PaymentInfo before = sdk.getLastPayment();
        ((EditText) activity.findViewById(8)).setText("");
        click("4");
        assertEquals("请输入整数金额", activity.payResultView.getText().toString());
        assertSame(before, sdk.getLastPayment());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDestroysTheSdkAndClosesTheScreen() throws Exception {
        click("6");
        assertTrue(activity.isFinishing());
        // Destroys the finished screen, then checks that a login click leaves no sid, because the
        // SDK is gone.
        controller.pause().stop().destroy();
        click("1");
        assertNull(sdk.getSid());
    }

    @Test
    public void backDestroysTheSdkAndClosesTheScreen() throws Exception {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        click("1");
        assertNull(sdk.getSid());
    }

    @Test
    public void logoutDestroysTheFloatButton() throws Exception {
        click("1");
        click("7");
        assertEquals("注销成功", activity.statusView.getText().toString());
        assertFalse(sdk.isFloatButtonCreated());
    }

    @Test
    public void pauseAndResumeRecreateAndShowTheFloatButton() {
        controller.pause();
        controller.resume();
        assertTrue(sdk.isFloatButtonCreated());
        assertTrue(sdk.isFloatButtonShown());
    }

    @Test
    public void theUserCentreIsEnteredAndItsCloseLogged() throws Exception {
        click("用户中心");
        assertTrue(logged(Logger.TAG, "关闭用户中心"));
    }

    @Test
    public void theMemberCentreOpensOnlyAfterLogin() throws Exception {
        click("UC会员");
        // Before login, the member centre fails and logs under the demo's own tag rather than
        // Logger.TAG.
        assertTrue(logged("sdkdemo", "打开失败 或 没有该业务"));
        click("1");
        click("UC会员");
        assertTrue(logged("sdkdemo", "会员中心关闭"));
    }
}
