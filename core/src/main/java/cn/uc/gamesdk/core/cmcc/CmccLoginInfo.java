/*
 * Holds the result of a mobile gateway login, parsed either from a gateway reply of key=value
 * lines or from the JSON that toJsonString writes. One instance can therefore be parsed from a
 * reply, saved as JSON and restored later. The text path stamps the current time and marks the
 * record fresh. The JSON path restores the saved time and marks the record expired when it is more
 * than fifteen minutes old or has no time. Parse failures are logged and leave fields unset, so
 * they keep their empty-string defaults.
 */
package cn.uc.gamesdk.core.cmcc;

import cn.uc.gamesdk.lib.log.LogHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CmccLoginInfo {
	private String mobileNum = "";
	private String loginResult = "";
	private String status = "";
	private String userId = "";
	private String key = "";

	private long lastLoginTime = 0;
	/**
	 * Starts true, so a JSON record that fails to parse before reaching "lastlogin" counts as
	 * expired.
	 */
	private boolean expired = true;

	private static final String TAG = "CmccGameLoginInfo";

	public CmccLoginInfo(String text, boolean fromJson) {
		if (fromJson) {
			this.parseJson(text);
		} else {
			this.parseText(text);
		}

	}

	public CmccLoginInfo(String text) {
		this.parseText(text);

	}

	private void parseText(String text) {
		StringReader reader = new StringReader(text);
		BufferedReader br = new BufferedReader(reader, 1024);
		String line = null;
		// A record parsed from a live gateway reply is fresh by definition, so the clock is read
		// here rather than taken from the reply.
		this.lastLoginTime = System.currentTimeMillis();
		this.expired = false;

		do {
			try {
				line = br.readLine();
				if (line != null) {
					// The limit of 2 keeps any further '=' in the value, so "key=a=b" yields value
					// "a=b". Keys are trimmed and matched ignoring case, values are kept
					// untrimmed, lines without '=' are skipped, and a repeated key keeps its last
					// value.
					String[] pair = line.split("=", 2);
					if (pair.length == 2) {
						if (pair[0].trim().equalsIgnoreCase("hret")) {
							this.loginResult = pair[1];
						} else if (pair[0].trim().equalsIgnoreCase("status")) {
							this.status = pair[1];
						} else if (pair[0].trim().equalsIgnoreCase("userId")) {
							this.userId = pair[1];
						} else if (pair[0].trim().equalsIgnoreCase("key")) {
							this.key = pair[1];
						}
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				LogHelper.logError(TAG, "init", "IOException", e1);
			}
		} while (line != null);
	}

	private void parseJson(String text) {
		try {
			JSONObject json = new JSONObject(text);
			if (json.has("hret")) {
				this.loginResult = json.getString("hret");
			} else {
				this.loginResult = "";
			}

			if (json.has("status")) {
				this.status = json.getString("status");
			} else {
				this.status = "";
			}

			// Lowercase "userid" matches what toJsonString writes, whereas the text path accepts
			// any case.
			if (json.has("userid")) {
				this.userId = json.getString("userid");
			} else {
				this.userId = "";
			}

			if (json.has("key")) {
				this.key = json.getString("key");
			} else {
				this.key = "";
			}

			if (json.has("lastlogin")) {
				this.lastLoginTime = json.getLong("lastlogin");
				// The limit is 15*60*1000 = 900000 ms. A record saved 16 minutes ago gives 960000
				// > 900000 and is expired, and a saved time in the future gives a negative
				// difference and stays fresh.
				if ((System.currentTimeMillis() - this.lastLoginTime) > 15.0 * 60 * 1000) {
					this.expired = true;
				} else {
					this.expired = false;
				}
			} else {
				this.expired = true;
			}

			if (json.has("mobilenum")) {
				this.mobileNum = json.getString("mobilenum");

			} else {
				this.mobileNum = "";
			}
		} catch (JSONException e) {
			LogHelper.reportError(TAG, "initFromJson", "json", text, null,
					2, "core_3.4.10");
		}
	}

	public void setMobileNum(String number) {
		this.mobileNum = number;
	}

	public boolean isExpired() {
		return expired;
	}

	public String getLoginResult() {
		return loginResult;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Writes the same keys parseJson reads, including "lastlogin", so a restored record keeps its
	 * original login time and expiry.
	 */
	public String toJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.put("hret", this.loginResult);
			object.put("status", this.status);
			object.put("userid", this.userId);
			object.put("key", this.key);
			object.put("lastlogin", this.lastLoginTime);
			object.put("mobilenum", this.mobileNum);
		} catch (JSONException e) {
			LogHelper.reportError(TAG, "toJsonString", "unknown", "", e,
					2, "core_3.4.10");

		}

		return object.toString();
	}

	public String getMobileNum() {
		return mobileNum;
	}
}
