/*
 * Sends requests through RequestTask, and each successful call cancels the task from the previous
 * call on the same HttpRequester. A null url, or null or empty paras, is logged and dropped before
 * that cancel, so the earlier task keeps running.
 */
package com.zenravex.sdkall.uc.request;

import android.content.Context;

import com.zenravex.sdkall.frame.net.http.RequestTask;
import com.zenravex.sdkall.frame.util.Logger;
import com.zenravex.sdkall.uc.request.callback.ResponseListener;

/**
 * 简单请求的懒人处理类。
 */
public class HttpRequester {

	private RequestTask requestTask;

	public static HttpRequester create() {
		return new HttpRequester();
	}

	/**
	 * 请求方法，取消上一次未完成的请求后发起新的请求
	 */
	public void request(Context context, String url, String paras,
			ResponseListener callback) {
		if (url == null) {
			Logger.error("url == null   无法完成访问");
			return;
		}
		if (paras == null || "".equals(paras)) {
			Logger.error("提交的数据为空");
			return;
		}
		
		if (requestTask != null) {
			requestTask.cancel(true);
		}
		requestTask = new RequestTask(context);
		requestTask.request(url, paras, new RequestCallback(this,callback));
	}

}
