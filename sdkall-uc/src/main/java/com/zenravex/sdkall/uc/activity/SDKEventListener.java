/*
 * Turns SDK results into UI changes on the demo activity, with result 0 meaning success in each
 * callback. A failed init finishes the activity, and a successful exit destroys the SDK before
 * finishing. Login shows the callback data, and pay writes its outcome to payResultView.
 */
package com.zenravex.sdkall.uc.activity;

import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/**
 * SDK 运行监听
 */
class SDKEventListener implements OnSDKListener{
	final SDKDemoActivity activity;
	SDKEventListener(SDKDemoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onInit(int result) {
		if (result == 0 ) {
			activity.statusView.setText("初始化成功");
			Toast.makeText(activity, "初始化成功", 1000).show();
		}else {
			activity.finish();
		}
	}

	@Override
	public void onLogin(Object tokenData, int result) {// 登录结果监听
		// The toast shows the count before it is incremented, so the first login shows 0.
		Toast.makeText(activity, "登陆回调" + activity.loginCount, 1000).show();
		activity.loginCount++;
		if (result == 0) {
			// On success, tokenData is expected to be a CallbackInfo; any other type throws
			// ClassCastException.
			CallbackInfo callbackInfo = (CallbackInfo)tokenData;
			activity.statusView.setText(callbackInfo.toString());
		}else {
			activity.statusView.setText(tokenData.toString());
		}
	}

	@Override
	public void onPay(int result) {
		if (result == 0) {
			activity.payResultView.setText("支付流程完成");
		}else {
			activity.payResultView.setText("支付失败或者退出支付页面");
		}
	}

	@Override
	public void onExit(int result) {
		if (result == 0) {
			ZenraVexManager.getInstance().sdkDestroy();
			activity.finish();
		}
	}

	@Override
	public void onLogout(int result) {
		if (result == 0) {
			activity.statusView.setText("注销成功");
		}
	}
}
