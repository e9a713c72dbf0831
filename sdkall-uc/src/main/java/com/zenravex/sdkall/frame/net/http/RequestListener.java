/*
 * RequestTask calls onStart on the caller's thread, then one of the other two on the main thread.
 */
package com.zenravex.sdkall.frame.net.http;

/**
 * HTTP 请求的结果回调。
 */
public interface RequestListener {
    void onStart();

    void onSuccess(String result);

    void onFailure(String result);
}
