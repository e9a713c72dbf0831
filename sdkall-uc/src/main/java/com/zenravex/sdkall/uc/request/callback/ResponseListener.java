/*
 * Receives the response text of a successful request from RequestCallback.
 */
package com.zenravex.sdkall.uc.request.callback;

/**
 * 请求回调
 */
public interface ResponseListener {
	public void onResult(String result);
}
