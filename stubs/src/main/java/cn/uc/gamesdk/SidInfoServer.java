/*
 * Stand-in for the game SDK's sid service, a sign-in server that can't be had here: a small HTTP
 * server on 127.0.0.1 that answers the "ucid.user.sidInfo" request for the sids that the UCGameSDK
 * stand-in issued, for the one cp id and api key it was started with. A request that is not right
 * gets a state code other than 1, a message saying why, and no data.
 */
package cn.uc.gamesdk;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SidInfoServer {
    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<String, String[]>();

    private final String cpId;
    private final String apiKey;
    private HttpServer server;

    public SidInfoServer(String cpId, String apiKey) {
        this.cpId = cpId;
        this.apiKey = apiKey;
    }

    /** Signs an account in: a new sid that this service will answer for. */
    static String issueSid(String ucid, String nickName) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        // Nothing ever removes an entry from this map, so a sid issued here answers until the
        // process ends and code 11 comes only for a sid this process never issued, unlike the real
        // service, where a sid stops being valid after a time.
        ACCOUNTS.put(sid, new String[] {ucid, nickName});
        return sid;
    }

    /** Starts serving at a free port of 127.0.0.1 and returns the service's URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply;
                int status = 200;
                if ("POST".equals(exchange.getRequestMethod())) {
                    String request = new String(exchange.getRequestBody().readAllBytes(),
                            StandardCharsets.UTF_8);
                    reply = answer(request).getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 405;
                    reply = new byte[0];
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sidInfo";
        Log.i(UCGameSDK.TAG, "sid service at " + url + " for cpId " + cpId);
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(String body) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request;
            try {
                request = new JSONObject(body);
            } catch (JSONException e) {
                return state(reply, 10, "request is not JSON").toString();
            }
            reply.put("id", request.opt("id"));
            JSONObject game = request.optJSONObject("game");
            JSONObject data = request.optJSONObject("data");
            String sid = data == null ? "" : data.optString("sid");
            if (!"ucid.user.sidInfo".equals(request.optString("service"))) {
                state(reply, 10, "unknown service " + request.optString("service"));
            } else if (game == null || !cpId.equals(game.optString("cpId"))) {
                state(reply, 10, "wrong cpId");
            } else if (sid.isEmpty()) {
                state(reply, 10, "no sid");
            } else if (!md5(cpId + "sid=" + sid + apiKey).equals(request.optString("sign"))) {
                state(reply, 10, "sign mismatch");
            } else if (!ACCOUNTS.containsKey(sid)) {
                state(reply, 11, "sid not issued or expired");
            } else {
                String[] account = ACCOUNTS.get(sid);
                state(reply, 1, "ok");
                reply.put("data", new JSONObject().put("ucid", account[0]).put("nickName", account[1]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i(UCGameSDK.TAG, "sid service answers " + reply.optJSONObject("state"));
        return reply.toString();
    }

    private static JSONObject state(JSONObject reply, int code, String msg) throws JSONException {
        return reply.put("state", new JSONObject().put("code", code).put("msg", msg));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
