/*
 * Adapts the UC callback interface to onResult, which only logs whether the member center closed
 * normally (result 0) or failed to open.
 */
package com.zenravex.sdkall.uc.activity;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 会员中心回调
 */
class UserCenterCallback implements UCCallbackListener {
	final SDKDemoActivity activity;

	UserCenterCallback(SDKDemoActivity activity) {
		this.activity = activity;
	}

	public void onResult(int result, String msg) {
		if (result == 0) {
			Log.d("sdkdemo", "会员中心关闭");
		} else {
			Log.d("sdkdemo", "打开失败 或 没有该业务");
		}
	}

	@Override
	public void callback(int result, Object msg) {
		// The cast throws ClassCastException if msg is not a String.
		onResult(result, (String) msg);
	}
}
