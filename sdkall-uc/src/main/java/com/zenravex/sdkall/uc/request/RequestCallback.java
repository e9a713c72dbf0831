/*
 * Bridges RequestTask results to a ResponseListener. Success text is logged and then passed on,
 * while failure text is only logged, so the caller gets no call on failure.
 */
package com.zenravex.sdkall.uc.request;

import com.zenravex.sdkall.frame.net.http.RequestListener;
import com.zenravex.sdkall.frame.util.Logger;
import com.zenravex.sdkall.uc.request.callback.ResponseListener;

/**
 * 简单的数据加载回调。
 */
class RequestCallback implements RequestListener {
	final HttpRequester requester;
	final ResponseListener callback;

	RequestCallback(HttpRequester requester, ResponseListener callback) {
		this.requester = requester;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String result) {
		Logger.debug("请求获取的回应字符串 = " + result);
		// A null callback is allowed; the result is then only logged.
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@Override
	public void onFailure(String result) {
		Logger.debug("请求获取的回应字符串 = " + result);
	}

	@Override
	public void onStart() {
	}
}
