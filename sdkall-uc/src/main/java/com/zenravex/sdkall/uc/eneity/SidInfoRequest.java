/*
 * Turns the session id, signature and game identifiers held in the public fields into a nested
 * JSON request for the session-info service.
 */
package com.zenravex.sdkall.uc.eneity;

import com.zenravex.sdkall.frame.util.Logger;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 请求Session信息的实体类
 */
public class SidInfoRequest {
public String  sid;
public String  sign;
public  int  cpId;
public  int gameId;
public  int channelId;
public long timestamp;
public int serverId;

//构建请求参数对象，失败时返回null
public JSONObject buildRequest(){

	
	// Reset on each call, so the request id is the build time in milliseconds and any value set by
	// the caller is lost.
	timestamp=Calendar.getInstance().getTimeInMillis();

	JSONObject request=null;
	try {
		request = new JSONObject();
		request.put("service", "ucid.user.sidInfo");
		request.put("id",timestamp);
		JSONObject game = new JSONObject();
		game.put("cpId", cpId);
		game.put("gameId", gameId);
		game.put("channelId", channelId);
		game.put("serverId", serverId);
		request.put("game", game);
		JSONObject data = new JSONObject();
		data.put("sid", sid);
		// The sid sits alone under data, while the four numeric ids go under game.
		request.put("data", data);
		request.put("sign", sign);
		//sid和sign不写入日志
		Logger.debug("请求用户账号的Json----->"+request.optString("service")+" id="+request.optLong("id"));
	} catch (Exception e) {
		request = null;
	}
	return request;
}
}
