/*
 * Stand-in for the game SDK's entry point (the real SDK jar can't be had here). The real SDK is a
 * sign-in and billing SDK with screens of its own; this one has none, and answers each call at once
 * as its player would: login signs a stand-in account in with a new sid (issued through
 * SidInfoServer, the sid service stand-in), the user centre and the "vip" page are closed again,
 * the exit dialog is left (-702), and the payment screen is left unpaid (-500) unless a test's own
 * call to setPlayerPaysForTest made the player pay. Every call is logged under TAG.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class UCGameSDK {
    public static final String TAG = "UCGameSDKStub";
    private static final int PAY_WAY = 1;
    private static final UCGameSDK SDK = new UCGameSDK();

    private final String ucid = String.valueOf(100000000 + new Random().nextInt(900000000));
    private final String nickName = "玩家" + ucid.substring(5);
    private int orderCount;

    private boolean initialized;
    private UCLoginFaceType loginUISwitch;
    private UCOrientation orientation;
    private UCCallbackListener logoutNotifyListener;
    private String sid;
    private boolean floatButtonCreated;
    private boolean floatButtonShown;
    private boolean playerPays;
    private PaymentInfo lastPayment;
    private final Map<String, JSONObject> extendData = new HashMap<String, JSONObject>();

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    public void setLoginUISwitch(UCLoginFaceType loginUISwitch) {
        this.loginUISwitch = loginUISwitch;
        Log.i(TAG, "setLoginUISwitch " + loginUISwitch);
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
        Log.i(TAG, "setOrientation " + orientation);
    }

    /** Starts a new session: nobody is signed in, no float button, no extend data. */
    public void initSDK(Activity activity, UCLogLevel logLevel, boolean debugMode,
            GameParamInfo params, UCCallbackListener listener) throws UCCallbackListenerNullException {
        requireListener(listener);
        initialized = params.getCpId() > 0 && params.getGameId() > 0;
        sid = null;
        floatButtonCreated = false;
        floatButtonShown = false;
        extendData.clear();
        Log.i(TAG, "initSDK " + params + " logLevel=" + logLevel + " debugMode=" + debugMode
                + " initialized=" + initialized);
        if (initialized) {
            listener.callback(0, "init ok");
        } else {
            listener.callback(-100, "cp id and game id must be positive");
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener listener)
            throws UCCallbackListenerNullException {
        requireListener(listener);
        logoutNotifyListener = listener;
        Log.i(TAG, "setLogoutNotifyListener " + listener);
    }

    public void login(Activity activity, UCCallbackListener listener)
            throws UCCallbackListenerNullException {
        requireListener(listener);
        if (!initialized) {
            Log.i(TAG, "login before initSDK");
            listener.callback(-10, "not initialized");
            return;
        }
        sid = SidInfoServer.issueSid(ucid, nickName);
        Log.i(TAG, "login: ucid " + ucid + " signed in with a new sid");
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void createFloatButton(Activity activity, UCCallbackListener listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        requireListener(listener);
        floatButtonCreated = true;
        Log.i(TAG, "float button created");
        listener.callback(0, "float button created");
    }

    /**
     * x and y are only logged in this stub; the real SDK uses them to place the button.
     */
    public void showFloatButton(Activity activity, int x, int y, boolean visible)
            throws UCCallbackListenerNullException {
        floatButtonShown = floatButtonCreated && visible;
        Log.i(TAG, "showFloatButton at " + x + "," + y + " visible=" + visible + " shown="
                + floatButtonShown);
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        floatButtonShown = false;
        Log.i(TAG, "float button destroyed");
    }

    public void enterUserCenter(Context context, UCCallbackListener listener)
            throws UCCallbackListenerNullException {
        requireListener(listener);
        int code = userPageCode();
        Log.i(TAG, "enterUserCenter: " + code);
        listener.callback(code, "user center closed");
    }

    public void enterUI(Context context, String business, UCCallbackListener listener)
            throws UCCallbackListenerNullException {
        requireListener(listener);
        int code = "vip".equals(business) ? userPageCode() : -1;
        Log.i(TAG, "enterUI " + business + ": " + code);
        listener.callback(code, business + " closed");
    }

    public void pay(Context context, PaymentInfo payment, UCCallbackListener listener)
            throws UCCallbackListenerNullException {
        requireListener(listener);
        if (!initialized) {
            Log.i(TAG, "pay before initSDK");
            listener.callback(-10, null);
            return;
        }
        lastPayment = payment;
        Log.i(TAG, "pay " + payment);
        if (playerPays) {
            OrderInfo order = new OrderInfo("stub-order-" + ++orderCount, payment.getAmount(), PAY_WAY);
            Log.i(TAG, "paid: order " + order.getOrderId());
            listener.callback(0, order);
        } else {
            Log.i(TAG, "payment screen left unpaid");
        }
        listener.callback(-500, null);
    }

    public void exitSDK(Activity activity, UCCallbackListener listener) {
        Log.i(TAG, "exitSDK: the player leaves the game");
        listener.callback(-702, "exit");
    }

    public void submitExtendData(String type, JSONObject data) {
        extendData.put(type, data);
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    /** Only a test's own call makes the player pay; otherwise every payment is left unpaid. */
    public void setPlayerPaysForTest(boolean playerPays) {
        this.playerPays = playerPays;
    }

    /**
     * Test hook of this stub, as are the getters below; the real SDK offers no way to read this
     * state back.
     */
    public boolean isFloatButtonCreated() {
        return floatButtonCreated;
    }

    public boolean isFloatButtonShown() {
        return floatButtonShown;
    }

    public PaymentInfo getLastPayment() {
        return lastPayment;
    }

    public JSONObject getExtendData(String type) {
        return extendData.get(type);
    }

    private int userPageCode() {
        if (!initialized) {
            return -10;
        }
        return sid == null ? -11 : 0;
    }

    private static void requireListener(UCCallbackListener listener)
            throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }
}
