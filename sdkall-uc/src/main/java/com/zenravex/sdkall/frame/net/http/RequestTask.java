/*
 * Sends one JSON body by POST on an AsyncTask worker and reports the outcome to a RequestListener.
 * request records the listener and calls onStart before it starts the task. doInBackground returns
 * the reply text, or returns null after storing a failure message. onPostExecute then picks the
 * listener method from that result.
 */
package com.zenravex.sdkall.frame.net.http;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 在后台以 POST 发送 JSON 请求，结果回到主线程：HTTP 200 交给 onSuccess，其它交给 onFailure。
 */
public class RequestTask extends AsyncTask<String, Void, String> {
    private static final int TIMEOUT_MILLIS = 15000;

    private RequestListener listener;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask makes fields set in
     * doInBackground visible to onPostExecute.
     */
    private String failure;

    public RequestTask(Context context) {
    }

    /**
     * An AsyncTask executes only once, so each request needs a new RequestTask. Calling execute on
     * a used one throws.
     */
    public void request(String url, String body, RequestListener listener) {
        this.listener = listener;
        listener.onStart();
        execute(url, body);
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            // params[0] is the URL and params[1] is the body, matching the order passed to
            // execute.
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params[1].getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200, such as 404, fails as "HTTP 404", and the body is not
            // read.
            if (status != HttpURLConnection.HTTP_OK) {
                failure = "HTTP " + status;
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            failure = e.toString();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // null only comes from the failure paths. An empty 200 reply is "" and still reaches
        // onSuccess.
        if (result == null) {
            listener.onFailure(failure);
        } else {
            listener.onSuccess(result);
        }
    }
}
