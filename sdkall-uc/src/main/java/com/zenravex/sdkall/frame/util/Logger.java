/*
 * Writes to Android's log under one tag at info, debug or error level. log and debug join the
 * message and each argument with single spaces, so log("onDestroy", "X") writes "onDestroy X", and
 * a null message prints as "null".
 */
package com.zenravex.sdkall.frame.util;

import android.util.Log;

/**
 * SDK 日志：所有日志写到同一个 tag 下，参数跟在消息后面。
 */
public class Logger {
    public static final String TAG = "ZenraVexSDKALL";

    public static void log(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    private static String format(String msg, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        return text.toString();
    }
}
