/*
 * Tests the sid check request path in three layers: the JSON shape of SidInfoRequest,
 * HttpRequester's refusal of a null URL or an empty body, and RequestTask's success and failure
 * reporting against the local sid service. Listener results are collected in one list, so their
 * order records the callback sequence.
 */
package com.zenravex.sdkall.uc.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.uc.gamesdk.SidInfoServer;

import com.zenravex.sdkall.frame.net.http.RequestListener;
import com.zenravex.sdkall.frame.net.http.RequestTask;
import com.zenravex.sdkall.uc.DemoLauncher;
import com.zenravex.sdkall.uc.config.Constants;
import com.zenravex.sdkall.uc.eneity.SidInfoRequest;
import com.zenravex.sdkall.uc.request.callback.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();

    @Test
    public void buildRequestMakesTheSidInfoRequest() throws Exception {
        SidInfoRequest request = new SidInfoRequest();
        request.sid = "sid-1";
        request.sign = "sign-1";
        request.cpId = 20087;
        request.gameId = 119474;
        request.channelId = 2;
        request.serverId = 3;
        // buildRequest puts service and sign at the top level and uses the timestamp as id. It
        // nests the four numbers under game and the sid under data.
        JSONObject json = request.buildRequest();
        assertEquals("ucid.user.sidInfo", json.getString("service"));
        assertEquals(request.timestamp, json.getLong("id"));
        JSONObject game = json.getJSONObject("game");
        assertEquals(20087, game.getInt("cpId"));
        assertEquals(119474, game.getInt("gameId"));
        assertEquals(2, game.getInt("channelId"));
        assertEquals(3, game.getInt("serverId"));
        assertEquals("sid-1", json.getJSONObject("data").getString("sid"));
        assertEquals("sign-1", json.getString("sign"));
    }

    @Test
    public void httpRequesterSendsNothingWithoutAUrlOrABody() throws Exception {
        SidInfoServer sidService = DemoLauncher.startSidService("key");
        try {
            ResponseListener listener = new ResponseListener() {
                public void onResult(String result) { results.add(result); }
            };
            // Neither call may reach the listener, even after pending work has been awaited, so
            // results stays empty.
            HttpRequester.create().request(context, null, "{}", listener);
            HttpRequester.create().request(context, Constants.baseUrl, "", listener);
            DemoLauncher.awaitPendingWork();
            assertEquals(new ArrayList<String>(), results);
        } finally {
            sidService.stop();
        }
    }

    @Test
    public void requestTaskHandsOnTheReplyOrTheFailure() throws Exception {
        SidInfoServer sidService = DemoLauncher.startSidService("key");
        RequestListener listener = new RequestListener() {
            public void onStart() { results.add("start"); }
            public void onSuccess(String result) { results.add("success " + result); }
            public void onFailure(String result) { results.add("failure " + result); }
        };
        // Each request uses a new RequestTask because an AsyncTask executes only once.
        new RequestTask(context).request(Constants.baseUrl, "{\"id\":7}", listener);
        DemoLauncher.awaitPendingWork();
        // Stopping the service makes the second POST fail to connect.
        sidService.stop();
        new RequestTask(context).request(Constants.baseUrl, "{\"id\":8}", listener);
        DemoLauncher.awaitPendingWork();
        // Expected order: start, success, start, failure. The successful reply begins with the id
        // that was sent, followed by further fields.
        assertEquals(4, results.size());
        assertEquals("start", results.get(0));
        assertTrue(results.get(1), results.get(1).startsWith("success {\"id\":7,"));
        assertTrue(results.get(3), results.get(3).startsWith("failure java.net.ConnectException"));
    }
}
