/*
 * Fetches the SDK's system configuration from the server, keeps a copy in a local JSON file
 * checked by a stored digest, and copies its fields into many static settings holders.
 * syncSystemConfig calls "system.config". On success, parseSystemConfig writes the data to disk on
 * a background thread and hands it to setSystemConfig, which picks the "clientConfig" object (or
 * the root) and runs the parse steps in a fixed order. loadSystemConfig applies the stored file
 * instead, or a bundled asset when the digest no longer matches. requestState, lock and
 * pendingCallback let waitForSystemConfig block until a running request ends, and
 * asyncGetFloatMenuConfig refetches only the float menu section with bounded retries.
 */
package cn.uc.gamesdk.core.config;

import android.text.TextUtils;

import cn.uc.gamesdk.bridge.TrustDomain;
import cn.uc.gamesdk.bridge.WebBridge;
import cn.uc.gamesdk.core.config.ext.ExtState;
import cn.uc.gamesdk.core.config.ext.ExtUpdater;
import cn.uc.gamesdk.core.config.ext.ProjectManager;
import cn.uc.gamesdk.core.msg.tips.MsgTipsManager;
import cn.uc.gamesdk.core.password.PasswordUpdatePolicy;
import cn.uc.gamesdk.core.setting.FloatButtonSetting;
import cn.uc.gamesdk.core.setting.LoginSetting;
import cn.uc.gamesdk.core.view.floatmenu.FloatMenuConfig;
import cn.uc.gamesdk.core.view.tips.SafeTipView;
import cn.uc.gamesdk.core.view.widget.config.ThirdPartyInfo;
import cn.uc.gamesdk.core.view.widget.config.ThirdPartyLoginConfig;
import cn.uc.gamesdk.core.view.widget.exdialog.ExitDialogView;
import cn.uc.gamesdk.core.view.widget.exdialog.data.ExitDialogData;
import cn.uc.gamesdk.lib.common.ClientSettings;
import cn.uc.gamesdk.lib.common.SdkContext;
import cn.uc.gamesdk.lib.common.SwitchConfig;
import cn.uc.gamesdk.lib.common.UrlAppendParams;
import cn.uc.gamesdk.lib.consts.UCLoginFaceType;
import cn.uc.gamesdk.lib.data.AdCacheFlag;
import cn.uc.gamesdk.lib.data.SdkData;
import cn.uc.gamesdk.lib.global.GlobalVars;
import cn.uc.gamesdk.lib.global.UniversalCallback;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.log.StatLogger;
import cn.uc.gamesdk.lib.net.HostConfig;
import cn.uc.gamesdk.lib.net.Response;
import cn.uc.gamesdk.lib.net.ServerApi;
import cn.uc.gamesdk.lib.net.params.SystemConfigParams;
import cn.uc.gamesdk.lib.resource.project.UCProject;
import cn.uc.gamesdk.lib.util.FileUtil;
import cn.uc.gamesdk.lib.util.ReaderUtil;
import cn.uc.gamesdk.lib.util.StringUtil;
import cn.uc.gamesdk.lib.util.crypto.SecurityKeyManager;
import cn.uc.gamesdk.lib.util.crypto.StreamHelper;
import cn.uc.gamesdk.tenrai.config.TenraiConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the request state, the wait lock and the pending callback are shared
 * by the whole process.
 */
public class SystemConfigCtrl {
	private static final String TAG = "SystemConfigCtrl";

	/**
	 * Progress values for requestState; STATE_DONE is set once the request call returns, whether
	 * it succeeded or not.
	 */
	private static final int STATE_NONE 		= 0;
	private static final int STATE_REQUESTING 	= 1;
	private static final int STATE_DONE 		= 2;

	private static final String CONFIG_FILE_NAME = "uc_systemConfig.json";
	/**
	 * Computed when the class is initialised, so GlobalVars.context must be set before the class
	 * is first used, or class initialisation fails.
	 */
	private static final String LOCAL_CONFIG_PATH = GlobalVars.context.getFilesDir().getAbsolutePath() + File.separator + CONFIG_FILE_NAME;
	/**
	 * The %s is filled with a subdirectory; for example "config" gives
	 * ucgamesdk/config/uc_systemConfig.json inside the assets.
	 */
	private static final String CONFIG_PATH_FORMAT = "ucgamesdk" + File.separator + "%s" + File.separator + CONFIG_FILE_NAME;

	/**
	 * Read by isSystemConfigRequesting without holding the class monitor.
	 */
	private static int requestState = STATE_NONE;

	/**
	 * Replaced with a new object at each wait in waitForSystemConfig; the callback notifies
	 * whichever object the field refers to when it runs.
	 */
	private static Object lock = new Object();

	/**
	 * Installed by waitForSystemConfig, then fired and cleared by the asyncLoadSystemConfig thread
	 * after its request.
	 */
	private static UniversalCallback<Boolean> pendingCallback = null;

	/**
	 * Runs on a new thread so the caller never blocks. apiLimitCount caps the number of
	 * "system.configByKey" attempts. Only the "clientConfig" object of the reply is handed on, and
	 * parseFloatConfig then looks for "floatConfig" inside it.
	 */
	public static void asyncGetFloatMenuConfig(final int apiLimitCount) {
		Logger.debug(TAG, "asyncGetFloatMenuConfig", "启动用于获取悬浮菜单配置的异步任务，尝试次数限制：" + apiLimitCount);
		new Thread("asyncGetFloatMenuConfigThread") {
			public void run() {
				// Returns null once apiLimitCount attempts have failed, or at once when
				// apiLimitCount is zero or less.
				JSONObject floatJson = syncSystemConfigByKey("floatConfig", apiLimitCount);

				if (floatJson != null) {
					Logger.debug(TAG, "asyncGetFloatMenuConfig", "syncSystemConfigByKey获取成功，内容：" + floatJson.toString());
					try {
						if (floatJson.has("clientConfig")) {
							parseFloatConfig(floatJson.optJSONObject("clientConfig"));
						}
					}catch (Exception e) {
						// Parse failures are only reported, so the float menu settings keep their
						// previous values.
						Logger.report(TAG, "asyncGetFloatMenuConfig", "json", "数据解析错误", e, 3, "core_3.4.10");
					}
				}
			}
		}.start();
	}

	/**
	 * The cast throws if the reply data is not a JSONObject; that is caught here. writeToLocalFile
	 * starts its own thread, so the disk write runs alongside setSystemConfig.
	 */
	private static void parseSystemConfig(Response result) {
		JSONObject data;
		try {
			data = (JSONObject) result.getData();
			writeToLocalFile(data);
			setSystemConfig(data);
		} catch (Exception e) {
			Logger.report(TAG, "parseSystemConfig", "json",
					"数据解析错误", e, 3, "core_3.4.10");
		}
	}

	/**
	 * Writes the JSON, then reads the written file back to compute the digest that
	 * isLocalFileModified later compares against.
	 */
	public static void writeToLocalFile(final JSONObject json) {
		new Thread("writeToLocalFile") {
			public void run() {
				FileUtil.writeString(LOCAL_CONFIG_PATH, json.toString());
				FileInputStream fis = null;
				try {
					File file = new File(LOCAL_CONFIG_PATH);
					fis = new FileInputStream(file);
					// remember the digest so that a later change of the file can be detected
					SdkData.setConfigDigest(StreamHelper.digest(fis));
				} catch (FileNotFoundException e) {
					// If the file just written cannot be opened, it is deleted, so
					// isLocalFileModified reports it as modified and readLocalFile uses the
					// bundled asset.
					if (!new File(LOCAL_CONFIG_PATH).delete()) {
						Logger.report(TAG, "writeToLocalFile", "resource",LOCAL_CONFIG_PATH	+ "文件删除失败", e, 3, "core_3.4.10");
					}
				}finally{
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ioe) {
							Logger.error(TAG, "writeToLocalFile","关闭文件流时出现异常");
						}
					}
				}
			}
		}.start();
	}

	/**
	 * The "host" array in curJson (the client config) wins over the one at the root. getJSONArray
	 * throws when neither has it, and that exception stops setSystemConfig before the trust
	 * domains, log, app cache and si steps.
	 */
	private static void parseHostConfig(JSONObject clientConfigJson,JSONObject curJson) throws JSONException{
		JSONArray hostJsonArray = null;
		if(curJson.has("host")){
			hostJsonArray = curJson.getJSONArray("host");
		}else{
			hostJsonArray = clientConfigJson.getJSONArray("host");
		}

        // The debug override is read only from curJson, not from the root object.
        if (GlobalVars.debugMode && curJson.has(ConfigField.HOST_DEBUG)) {
            Logger.debug(TAG, "parseHostConfig", "使用hostDebug参数");
            hostJsonArray = curJson.getJSONArray(ConfigField.HOST_DEBUG);
        }

		// Hosts are cleared before the loop, so the new list replaces the old one. An entry
		// missing "scope" or "url" throws part-way and leaves only the hosts added before it.
		HostConfig.clearHosts();
		int hostLength = hostJsonArray.length();
		for(int i = 0;i < hostLength;i++){
			JSONObject hostJsonObject = hostJsonArray.getJSONObject(i);
			String domain = hostJsonObject.getString("scope");
			String host = hostJsonObject.getString("url");
			HostConfig.addHost(domain, host);
		}
	}

	/**
	 * Returns true at once when an si is already stored; otherwise it makes sure a "system.config"
	 * request has run and reports whether an si exists afterwards. Because this method and
	 * syncSystemConfig both lock the class, a caller cannot enter while another thread is inside
	 * syncSystemConfig.
	 */
	public static synchronized boolean waitForSystemConfig() {
		boolean toReturn = false;
		if (SdkData.isExistSi()) {
			toReturn = true;
		} else {
			Logger.debug(TAG, "waitSystemConfigResult", "尚未获得si");
			if (isSystemConfigRequesting()) {
				try {
					Logger.debug(TAG, "waitSystemConfigResult", "SystemConfig 请求正在进行中");
					// A fresh lock object for this wait.
					lock = new Object();

					// Fired by the asyncLoadSystemConfig thread with -2 and true; the arguments
					// are ignored and the callback only wakes the waiting thread.
					pendingCallback = new UniversalCallback<Boolean>() {
						public void onResult(Integer responseCode,Boolean isWholeHostReady) {
							synchronized (lock) {
								lock.notify();
							}
						}
						public void callback(Integer responseCode, Object o) {
							onResult(responseCode, (Boolean)o);
						}
					};

					synchronized (lock) {
						// Checked again under the lock, so a request that ended since the first
						// check does not leave the thread waiting; wait() has no timeout.
						if (isSystemConfigRequesting()) {
							lock.wait();
						}
					}
					// If the awaited request produced no si, one more request runs on this thread.
					if (!SdkData.isExistSi()) {
						syncSystemConfig();
					}

				} catch (Exception e) {
					Logger.report(TAG,"waitSystemConfigResult", "INNER", e.getMessage(), e, 3, "core_3.4.10");
				}
			} else {
				Logger.debug(TAG, "waitSystemConfigResult", "没有正在进行的 SystemConfig 请求");
				// The network call runs on the calling thread and blocks it until the reply
				// arrives.
				syncSystemConfig();
			}
			// The result depends on whether an si is stored, not on whether the request succeeded.
			toReturn = SdkData.isExistSi();
			Logger.debug(TAG, "waitSystemConfigResult", "已完成 SystemConfig 请求, isExistSi=" + toReturn);
		}
		return toReturn;
	}

	/**
	 * Retries by recursion, calling again with apiLimit - 1 after each failure and no delay. For
	 * example, apiLimit 3 makes at most three calls, then returns null. It is class-synchronized,
	 * so it never overlaps syncSystemConfig or waitForSystemConfig.
	 */
	private static synchronized JSONObject syncSystemConfigByKey(String key,int apiLimit){
		if(apiLimit <= 0){
			Logger.debug(TAG,"syncSystemConfigByKey","syncSystemConfigByKey失败尝试次数已经超出限制，结束任务");
			return null;
		}
		JSONObject toReturn = null;
		Logger.debug(TAG,"syncSystemConfigByKey","尝试syncSystemConfigByKey：" + apiLimit);
		SystemConfigParams reqInfo = new SystemConfigParams();
		reqInfo.setDebug(GlobalVars.debugMode);
		reqInfo.setKey(key);
		// Passes false for the cache flag, unlike syncSystemConfig, which passes the ad-cache
		// flag.
		Response result = ServerApi.call(HostConfig.getServerUrl(),"system.configByKey", reqInfo, false,"core_3.4.10");
		if(result.isSuccess()){
			toReturn = (JSONObject) result.getData();
		}else{
			toReturn = syncSystemConfigByKey(key,apiLimit - 1);
		}
		return toReturn;
	}

    /**
     * Runs syncSystemConfig on a new thread, then fires and clears pendingCallback to wake a
     * thread waiting in waitForSystemConfig.
     */
    public static void asyncLoadSystemConfig() {
        new Thread("asyncSystemConfigThread") {
            public void run() {
                syncSystemConfig();
                // Checked only after syncSystemConfig returns, so a callback installed while the
                // request ran is the one that gets notified.
                if (null != pendingCallback) {
                    pendingCallback.callback(-2, true);
                    pendingCallback = null;
                }
            }
        }.start();
    }

	/**
	 * A "trustDomain" key in curJson wins over the root. If the chosen value is missing or not an
	 * array, the current list stays as it is, unlike the download-domain list, which falls back to
	 * defaults.
	 */
	private static void parseTrustDomain(JSONObject json,JSONObject curJson) throws JSONException{
		JSONArray trustDomainArray= null;
		if(curJson.has(ConfigField.HOST_TRUST_DOMAIN)){
			trustDomainArray = curJson.optJSONArray(ConfigField.HOST_TRUST_DOMAIN);
		}else{
			trustDomainArray = json.optJSONArray(ConfigField.HOST_TRUST_DOMAIN);
		}
		if(null != trustDomainArray){
			TrustDomain.trustDomainList.clear();
			int length = trustDomainArray.length();
			for(int i = 0;i < length;i++){
				TrustDomain.trustDomainList.add(trustDomainArray.getString(i));
			}
		}
	}

	/**
	 * The ad-cache flag is sent with the request and reset only after a successful reply, so a
	 * failed call keeps it set for the next attempt.
	 */
	public static synchronized void syncSystemConfig(){
		requestState = STATE_REQUESTING;
		SystemConfigParams reqInfo = new SystemConfigParams();
		reqInfo.setDebug(GlobalVars.debugMode);
		boolean isADCache = AdCacheFlag.isSet(SdkContext.getContext());
		Response result = ServerApi.call(HostConfig.getServerUrl(),"system.config", reqInfo, isADCache, "core_3.4.10");
		if(result.isSuccess()){
			if(isADCache){
				AdCacheFlag.reset();
			}
			parseSystemConfig(result);
			// The extension update needs result code 0 on top of a successful reply, plus an
			// update marked as pending.
			if(result.getCode() == 0 && ExtState.pendingUpdate){
				ExtUpdater.update(0);
			}

		}
		requestState = STATE_DONE;
	}

	/**
	 * When there is no "clientConfig" key, the root object serves as both the root and the client
	 * config. The steps run in this order; an exception in any step skips the steps after it,
	 * while the earlier ones stay applied.
	 */
	private static void setSystemConfig(JSONObject json) {

		try{
			if(json == null){
				Logger.report(TAG,"setSystemConfig","resource","systemConfig 返回的data为null",null,63,"core_3.4.10");
				return;
			}

			JSONObject clientConfig = null;
			if(json.has(ConfigField.CLIENT_CONFIG)){
				clientConfig = json.optJSONObject(ConfigField.CLIENT_CONFIG);
			}else{
				clientConfig = json;
			}

			parseTenraiConfig(clientConfig);
			parseClientConfig(clientConfig);
			parseHostConfig(json, clientConfig);
            parseTrustDomain(json,clientConfig);
            parseTrustDownloadDomain(json,clientConfig);
			parseLogConfig(json, clientConfig);
			parseAppCacheConfig(json, clientConfig);
            // The si is read only from the root object, never from the client config.
            parseSiConfig(json);
		}catch (Exception e){
			Logger.report(TAG, "setSystemConfig", "json",e.getMessage(), null, 62, "core_3.4.10");
		}
	}

    /**
     * Unlike parseTrustDomain, the list is cleared every time and then refilled from the config or
     * with the built-in defaults.
     */
    private static void parseTrustDownloadDomain(JSONObject json, JSONObject clientConfig) throws JSONException {
        JSONArray trustDomainArray= null;
        if(clientConfig.has(ConfigField.TRUST_DOWNLOAD_DOMAIN)){
            trustDomainArray = clientConfig.optJSONArray(ConfigField.TRUST_DOWNLOAD_DOMAIN);
        }else{
            trustDomainArray = json.optJSONArray(ConfigField.TRUST_DOWNLOAD_DOMAIN);
        }

        TrustDomain.trustDownloadDomainList.clear();
        if (trustDomainArray != null) {
            int length = trustDomainArray.length();
            for (int i = 0; i < length; i++) {
                TrustDomain.trustDownloadDomainList.add(trustDomainArray.getString(i));
            }
        }  else {
            // Two fixed domains are used when neither object carries a "trustDownloadDomain"
            // array.
            TrustDomain.trustDownloadDomainList.add("uc.cn");
            TrustDomain.trustDownloadDomainList.add("9game.cn");
        }
    }

	/**
	 * Applies the stored file or the bundled asset without a network call. It neither writes the
	 * file nor touches requestState. A null result marks SDK initialisation as failed and records
	 * a stat event.
	 */
	public static void loadSystemConfig(){
		JSONObject localData = readLocalFile();
		if (localData != null) {
			setSystemConfig(localData);
		} else {
			GlobalVars.initSucceeded = false;
			StatLogger.record("LW_INIT_FAIL_SYSTEMCONFIG_LOCAL");
		}
	}

	/**
	 * JSON key names read by the parse methods.
	 */
	static class ConfigField {
        static final String HOST_DEBUG = "host_debug";

		static final String HOST_TRUST_DOMAIN = "trustDomain";
		static final String TRUST_DOWNLOAD_DOMAIN = "trustDownloadDomain";
		static final String LOG_CONFIG = "log";
		static final String LOG_LEVEL = "level";
		static final String LOG_SIZE = "size";
		static final String LOG_UPLOAD = "upload";
		static final String APP_CACHE = "appCache";
		static final String EXIT_DIALOG_CONFIG = "exitDialogConfig";
		static final String RANDOM_PASSWD_UPDATE = "randomPasswdUpdate";
		static final String RANDOM_PASSWD_DISABLE = "disable";
		static final String RANDOM_PASSWD_FORCE = "force";
		static final String RANDOM_PASSWD_REMIND = "remind";
		static final String CLIENT_CONFIG = "clientConfig";
		static final String URI_APPEND_PARAM = "urlAppendParams";

		static final String SWITCH = "switch";

		static final String LOGIN_TIPS_SHOW_TIME = "loginTipsShowTime";
		static final String MSG_TIPS_CONFIG = "msgTips";

		static final String FLOAT_HIDDEN = "floatHidden";
		static final String GET_MSG_INTERVAL = "getMsgInterval";

		static final String TENRAI_CONFIG = "tenrai";

		static final String THIRD_PARTY_CONFIG = "thirdPartyConfig";

		static final String FLOAT_CONFIG = "floatConfig";

		static final String SHOW_MENU_ITEMS_CONFIG = "showMenuItemsConfig";
	}

	// A modified or missing local copy falls back to the bundled default configuration.
	private static JSONObject readLocalFile() {
		// An unchanged local file is read directly. Otherwise the current project's asset under
		// ui/<project name>/conf is tried first, then the shared "config" asset.
		JSONObject json = null;
		InputStream resourceInput = null;
		String content = "";
		try {
			if(isLocalFileModified()){
				try{
					UCProject curUCproject = ProjectManager.getCurrentProject();
					if(curUCproject != null){
						// For a project named demo this opens
						// ucgamesdk/ui/demo/conf/uc_systemConfig.json.
						resourceInput = SdkContext.openAsset(String.format(CONFIG_PATH_FORMAT, "ui" + File.separator + curUCproject.getName() + File.separator + "conf"));
					}else{
						// Thrown so that a missing project takes the same fallback as a missing
						// project asset.
						throw new IOException("no curRexProject");
					}
				}catch (IOException e) {
					Logger.debug(TAG, "readLocalFile", "从渠道资源读取默认systemConfig信息失败，改从默认位置读取");
					// If this asset is also missing, its IOException reaches the outer catch and
					// the method returns null.
					resourceInput = SdkContext.openAsset(String.format(CONFIG_PATH_FORMAT, "config"));
				}
			}else{
				resourceInput = new FileInputStream(new File(LOCAL_CONFIG_PATH));
			}
			// Text that does not parse as JSON throws JSONException, which is logged with the
			// content length and gives null.
			if(resourceInput != null){
				content = StreamHelper.readString(ReaderUtil.openReader(resourceInput));
				json = new JSONObject(content);
			}
		} catch (FileNotFoundException e) {
			Logger.report(TAG, "readLocalFile", "io", "uc_systemConfig.json 文件不存在", e, 2, "core_3.4.10");
			json = null;
		} catch (IOException e) {
			Logger.report(TAG, "readLocalFile", "io", "uc_systemConfig.json 文件不存在", e, 2, "core_3.4.10");
			json = null;
		} catch (JSONException e) {
			Logger.report(TAG,"readLocalFile", "json", "读取uc_systemConfig.json文件后，转换成JSON对象错误，转化前的内容长度为 = " + content.length(), null, 2, "core_3.4.10");
			json = null;
		} finally{
			if(resourceInput != null){
				try{
					resourceInput.close();
				}catch(IOException e){
					Logger.error(TAG, "readLocalFile", "关闭文件流时出现异常");
				}
			}
		}
		return json;
	}

	// Compares the digest of the local file with the one stored when it was written.
	private static boolean isLocalFileModified() {
		// Starts as true and becomes false only when the file exists, can be opened, and its
		// digest equals the one SdkData stored at the last write.
		boolean toReturn = true;
		File resourceFile = new File(LOCAL_CONFIG_PATH);
		if(resourceFile.exists()){
			FileInputStream resourceInput = null ;
			try {
				resourceInput = new FileInputStream(resourceFile);
				if (StringUtil.isEqual(StreamHelper.digest(resourceInput), SdkData.getConfigDigest())) {
					toReturn = false;
				}
			} catch (FileNotFoundException e) {
				Logger.debug(TAG, "isFileModified", LOCAL_CONFIG_PATH + "文件不存在");
			}finally{
				if(resourceInput != null){
					try{
						resourceInput.close();
					}catch(IOException e){
						Logger.error(TAG, "isFileModified", "关闭文件流时出现异常");
					}
				}
			}
		}else{
			toReturn = true;
		}
		return toReturn;
	}

	/**
	 * Reads requestState without any lock.
	 */
	public static boolean isSystemConfigRequesting() {
		return (requestState == STATE_REQUESTING);
	}

	/**
	 * ClientSettings.parse runs first. Each later key updates its setting only when present and
	 * valid, and invalid values are reported while the old value stays. Most numeric settings must
	 * be positive; getMsgInterval also accepts 0.
	 */
	private static void parseClientConfig(JSONObject json) throws JSONException {
		ClientSettings.parse(json);
		if (json.has("apiLimitPeriod")) {
			// The fallback is the current value, so a non-numeric entry leaves the setting
			// unchanged.
			int n = json.optInt("apiLimitPeriod", GlobalVars.apiLimitPeriod);
			if (n > 0) {
				GlobalVars.apiLimitPeriod = n;
			} else {
				Logger.report(TAG, "parseClientConfig", "json","apiLimitPeriod = " + n, null, 62,"core_3.4.10");
			}
		}

		if (json.has("apiLimitCount")) {
			int n = json.optInt("apiLimitCount", GlobalVars.apiLimitCount);
			if (n > 0) {
				GlobalVars.apiLimitCount = n;
			} else {
				Logger.report(TAG, "parseClientConfig", "json","apiLimitCount = " + n, null,62, "core_3.4.10");
			}
		}

		if (json.has("msg")) {
			String msg = json.optString("msg", HostConfig.getMessage());
			HostConfig.setMessage(msg);
		}

		if (json.has("firstTipsDispalyTime")) {
			int n = json.optInt("firstTipsDispalyTime", GlobalVars.firstTipsDispalyDelay);
			if (n > 0) {
				GlobalVars.firstTipsDispalyDelay = n;
			} else {
				Logger.report(TAG, "parseClientConfig", "json","firstTipsDispalyTime = " + n, null,62, "core_3.4.10");
			}
		}

		if (json.has("getTipsInfoTime")) {
			int n = json.optInt("getTipsInfoTime", GlobalVars.getTipsInfoDelay);
			if (n > 0) {
				GlobalVars.getTipsInfoDelay = n;
			} else {
				Logger.report(TAG, "parseClientConfig", "json","getTipsInfoTime = " + n, null, 62,"core_3.4.10");
			}
		}
		
		if(json.has(ConfigField.GET_MSG_INTERVAL)){
			int n = json.optInt(ConfigField.GET_MSG_INTERVAL, GlobalVars.getMsgInterval);
			// Zero is accepted here, unlike the other intervals.
			if(n >= 0){
				GlobalVars.getMsgInterval = n;
			}else{
				Logger.report(TAG, "parseClientConfig", "json","getMsgInterval = " + n, null, 62,"core_3.4.10");
			}
		}

		if (json.has("tipsShowBlankPeriod")) {
			int n = json.optInt("tipsShowBlankPeriod", GlobalVars.tipsShowInterval);
			if (n > 0) {
				GlobalVars.tipsShowInterval = n;
			} else {
				Logger.report(TAG, "parseClientConfig", "json","tipsShowBlankPeriod = " + n, null,62, "core_3.4.10");
			}
		}

		// The number is matched against enum ordinals: USE_STANDARD's ordinal picks standard,
		// USE_WIDGET's picks widget, and any other number picks DEFAULT. When the key is absent,
		// the setting is left alone.
		if (json.has("loginUISwitchByUC")) {
			int loginUICfg = json.optInt("loginUISwitchByUC", 0);
			if (UCLoginFaceType.USE_STANDARD.ordinal() == loginUICfg) {
				LoginSetting.loginFaceType = UCLoginFaceType.USE_STANDARD;
			} else if (UCLoginFaceType.USE_WIDGET.ordinal() == loginUICfg){
				LoginSetting.loginFaceType = UCLoginFaceType.USE_WIDGET;
			} else {
				LoginSetting.loginFaceType = UCLoginFaceType.DEFAULT;
			}
		}

		// A missing "resetUI" resets the flag to 0. A non-numeric value makes getInt throw, which
		// ends parseClientConfig and the rest of setSystemConfig.
		if (json.has("resetUI")) {
			SdkData.setResetUi(json.getInt("resetUI"));
		} else {
			SdkData.setResetUi(0);
		}

		if (json.has("sendUserAliveInterval")) {
			// 60 applies only when the key is present but not numeric; a missing key uses the
			// interval stored in SdkData.
			UserAliveReporter.setInterval(json.optInt("sendUserAliveInterval", 60));
		} else {
			UserAliveReporter.setInterval(SdkData.getUserAliveInterval());
		}

		// A non-empty key is set and saved. An empty value keeps the current key, and a missing
		// "securityKey" field resets it.
		if (json.has("securityKey")) {
			String securityKey = json.optString("securityKey", "");
			if (!TextUtils.isEmpty(securityKey)) {
				SecurityKeyManager.setKey(securityKey);
				SecurityKeyManager.saveKey();
			} else {
				Logger.report(TAG, "parseClientConfig", "unknown", "密钥未下发", null, 62,"core_3.4.10");
			}
		} else {
			Logger.report(TAG, "parseClientConfig", "unknown", "密钥未下发", null, 62,"core_3.4.10");
			SecurityKeyManager.resetKey();
		}
		if (json.has(ConfigField.FLOAT_HIDDEN)) {
			int result = json.optInt(ConfigField.FLOAT_HIDDEN, -1);
			// A negative or non-numeric value counts as 0. Only exactly 1 hides the button, so 2
			// leaves it visible.
			if (result < 0) {
				Logger.report(TAG, "parseClientConfig", "", "是否隐藏悬浮按钮配置错误", null, 62, "core_3.4.10");
				result = 0;
			}
			FloatButtonSetting.floatHidden = (result == 1);
		}

		if (json.has(ConfigField.LOGIN_TIPS_SHOW_TIME)) {
			int n = json.optInt(ConfigField.LOGIN_TIPS_SHOW_TIME, -1);
			// A negative or non-numeric value falls back to 3.
			if (n < 0) {
				Logger.report(TAG, "parseClientConfig", "", "自动登录tips显示时间配置错误", null, 62, "core_3.4.10");
				n = 3;
			}
			SafeTipView.setShowTime(n);
		}

		// The sub-parsers run in this order. A JSONException from the switch, URL-parameter or
		// third-party step skips every later one, including parseFloatConfig.
		parsePasswordUpdateConfig(json);

		parseSwitchConfig(json);

		parseUrlAppendParams(json);

		parseThirdPartyConfig(json);

        parseExitDialogConfig(json);

		parseMsgTipsConfig(json);

		parseFloatConfig(json);
	}

	/**
	 * Defaults are size 10, upload 1 and level 0. For example {"upload":0,"level":3} sets level 0,
	 * while {"level":3} keeps upload at 1 and sets level 3. apply runs after both setters.
	 */
	private static void parseLogConfig(JSONObject json,JSONObject curJson) throws JSONException{
		JSONObject logCfgJson = null;
		if(curJson.has(ConfigField.LOG_CONFIG)){
			logCfgJson = curJson.optJSONObject(ConfigField.LOG_CONFIG);
		}else{
			logCfgJson = json.optJSONObject(ConfigField.LOG_CONFIG);
		}
		Logger.debug(TAG, "parseLogConfig", "logCfg = " + (logCfgJson != null ? logCfgJson.toString() : ""));
		if(logCfgJson != null){
			int size = logCfgJson.optInt(ConfigField.LOG_SIZE, 10);
			int uploadLevel = logCfgJson.optInt(ConfigField.LOG_UPLOAD, 1);
			int printLevel =  logCfgJson.optInt(ConfigField.LOG_LEVEL, 0);
			if(uploadLevel == 0){
				LogConfig.setLevel(uploadLevel);
			}else{
				LogConfig.setLevel(printLevel);
			}
			LogConfig.setSize(size);
			LogConfig.apply();
		}
	}

    /**
     * The view and the data model get the same array, then the data model reloads. When the key is
     * absent, the previous configuration stays.
     */
    private static void parseExitDialogConfig(JSONObject json) {
        if (json.has(ConfigField.EXIT_DIALOG_CONFIG)) {
            JSONArray jsonArray = json.optJSONArray(ConfigField.EXIT_DIALOG_CONFIG);
            if (jsonArray != null) {
                ExitDialogView.configArray = jsonArray;
                ExitDialogData.configArray = jsonArray;
                ExitDialogData.reload();
                Logger.debug(TAG, "parseExitDialogConfig", jsonArray.toString());
            } else {
                Logger.report(TAG, "parseExitDialogConfig", "json", "parseExitDialogConfig key is null", null, 62, "core_3.4.10");
            }
        } else {
            Logger.debug(TAG, "parseExitDialogConfig", "exitDialog 节点未下发");
        }
    }

	/**
	 * Runs only when the root object has "appCache", and a value in curJson then wins. A
	 * client-config value alone is ignored. Value 1 clears the WebView cache, and a failure there
	 * is reported without stopping setSystemConfig.
	 */
	private static void parseAppCacheConfig(JSONObject json,JSONObject curJson) throws JSONException{
		if(json.has(ConfigField.APP_CACHE)){
			int appCache = json.optInt(ConfigField.APP_CACHE,0);
			if(curJson.has(ConfigField.APP_CACHE)){
				appCache = curJson.optInt(ConfigField.APP_CACHE, 0);
			}
			Logger.debug(TAG, "parseAppCacheConfig", "appCache = " + appCache);
			SdkData.setAppCache(appCache);
			if(appCache == 1){
                try {
                    WebBridge.clearWebviewCache(SdkContext.getContext());
                } catch (Exception exception) {
                    Logger.report(TAG, "parseAppCacheConfig", "INNER", exception.getMessage(), exception, 3, "core_3.4.10");
                }
            }
		}
	}

	@SuppressWarnings("deprecation")
	private static void parsePasswordUpdateConfig(JSONObject json) {
		if (json.has(ConfigField.RANDOM_PASSWD_UPDATE)) {
			JSONObject jo = json.optJSONObject(ConfigField.RANDOM_PASSWD_UPDATE);
			if (jo != null) {
				int disable = jo.optInt(ConfigField.RANDOM_PASSWD_DISABLE, 0);
				int intervalRemind = jo.optInt(ConfigField.RANDOM_PASSWD_REMIND, 6);
				int intervalForce = jo.optInt(ConfigField.RANDOM_PASSWD_FORCE, 12);

				Logger.debug(TAG, "parsePasswordUpdateConfig", jo.toString());
				if (disable == 1) {
					PasswordUpdatePolicy.setDisabled(true);
				} else {
					PasswordUpdatePolicy.setDisabled(false);
				}
				PasswordUpdatePolicy.setForceInterval(intervalForce);
				PasswordUpdatePolicy.setRemindInterval(intervalRemind);
			} else {
				Logger.report(TAG, "parsePasswordUpdateConfig", "json","parsePasswordUpdateConfig key is null", null, 62,"core_3.4.10");
			}
		} else {
				Logger.debug(TAG, "parsePasswordUpdateConfig", ConfigField.RANDOM_PASSWD_UPDATE + " 节点未下发");
		}
	}

	/**
	 * Each element is an object whose keys are switch names. 0 and 1 map to false and true; a
	 * non-numeric value reads as 0, and any other number forces false and is reported.
	 */
	private static void parseSwitchConfig(JSONObject json) throws JSONException{
		if (json.has(ConfigField.SWITCH)) {
			JSONArray switchJSONArray = json.getJSONArray(ConfigField.SWITCH);
			for(int i = 0; i < switchJSONArray.length() ; i++){
				JSONObject everySwitchJSONObject = (JSONObject) switchJSONArray.get(i);

				Iterator<String> iterator = everySwitchJSONObject.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if(StringUtil.isEmpty(key))continue;
					int value = everySwitchJSONObject.optInt(key, 0);
					if(value != 0 && value != 1){
						SwitchConfig.setSwitch(key, false);
						Logger.report(TAG, "parseSwitchConfig", "json",
							key + " = " + value, null, 62, "core_3.4.10");
					}else{
						SwitchConfig.setSwitch(key, value != 0);
					}
				}
			}
		}
	}

	/**
	 * Cleared first, so a config without "urlAppendParams" removes all parameters. An empty type
	 * name ends the loop and keeps the types added before it.
	 */
	private static void parseUrlAppendParams(JSONObject json) throws JSONException{
    	UrlAppendParams.clear();
		if (json.has(ConfigField.URI_APPEND_PARAM)) {
			JSONObject urlAppendJsonObject = json.getJSONObject(ConfigField.URI_APPEND_PARAM);
			Iterator<String> urlAppendIt = urlAppendJsonObject.keys();
			while (urlAppendIt.hasNext()) {
				String type = urlAppendIt.next();
				if (StringUtil.isEmpty(type)){
					Logger.report(TAG, "parseUrlAppendParams", "json", "putURLAppendParams key is null", null, 62, "core_3.4.10");
					return;
				}
				JSONObject appendURLObject = urlAppendJsonObject.getJSONObject(type);
				Map<String, String> paramMap = buildUrlAppendParamMap(appendURLObject);
				// A null map skips the type; that happens for an object with no keys or with an
				// empty key.
				if (null != paramMap) {
					UrlAppendParams.put(type, paramMap);
				}
			}

		}
	}

	// An empty key discards the whole parameter map.
	private static Map<String, String> buildUrlAppendParamMap(JSONObject urlAppendJsonObject) {
		// The map is created only for the first key, so an object with no keys returns null, just
		// as an empty key does.
		Map<String, String> toReturn = null;
		Iterator<String> valueIt = urlAppendJsonObject.keys();
		while (valueIt.hasNext()) {
			String key = valueIt.next();
			if(StringUtil.isEmpty(key)){
				return null;
			}
			if (toReturn == null) {
				toReturn = new HashMap<String, String>();
			}
			toReturn.put(key, urlAppendJsonObject.optString(key));
		}
		return toReturn;
	}


	/**
	 * The list is cleared every time, so a missing array leaves no third-party logins. A
	 * non-object element throws and leaves only the entries added before it.
	 */
	private static void parseThirdPartyConfig(JSONObject json) throws JSONException {
		JSONArray thirdPartyJsonArray = null;
		if (json.has(ConfigField.THIRD_PARTY_CONFIG)) {
			thirdPartyJsonArray = json.optJSONArray(ConfigField.THIRD_PARTY_CONFIG);
		}
		ThirdPartyLoginConfig.thirdPartyList.clear();
		if (null != thirdPartyJsonArray) {
			int n = thirdPartyJsonArray.length();
			for (int i = 0; i < n; i++) {
				JSONObject thirdPartyInfoJsonObject = thirdPartyJsonArray.getJSONObject(i);
				ThirdPartyInfo everyThirdPartyInfo = new ThirdPartyInfo();
				everyThirdPartyInfo.setSrc(thirdPartyInfoJsonObject.optString("src", ""));
				everyThirdPartyInfo.setAppId(thirdPartyInfoJsonObject.optString("appId", ""));
				everyThirdPartyInfo.setLoginUrl(thirdPartyInfoJsonObject.optString("loginURL", ""));
				everyThirdPartyInfo.setCallbackUrl(thirdPartyInfoJsonObject.optString("callbackURL", ""));
				everyThirdPartyInfo.setInterceptRegex(thirdPartyInfoJsonObject.optString("interceptRegex", ""));
				everyThirdPartyInfo.setScope(thirdPartyInfoJsonObject.optString("scope", ""));
				everyThirdPartyInfo.setInterceptKey(thirdPartyInfoJsonObject.optString("interceptKey", ""));
				everyThirdPartyInfo.setDisableUrlRegexSwitch(thirdPartyInfoJsonObject.optInt("disableURLRegexSwitch", 0));
				everyThirdPartyInfo.setSwitch(thirdPartyInfoJsonObject.optInt("switch", 0));
				// Login is allowed unless "isAllowedLogin" says otherwise; the other numeric
				// fields default to 0 and the strings to empty.
				everyThirdPartyInfo.setAllowedLogin(thirdPartyInfoJsonObject.optInt("isAllowedLogin", 1));
				// A fixed appeal address is used when the entry has no "appealRoleUrl".
				everyThirdPartyInfo.setAppealRoleUrl(thirdPartyInfoJsonObject.optString("appealRoleUrl",
						"http://api.open.uc.cn/cas/thirdparty/thirdPartyForgotAccount?client_id=17&display=mobile"));
				everyThirdPartyInfo.setLoginNameVerifyTips(thirdPartyInfoJsonObject.optString("loginNameVerifyTips", ""));
				everyThirdPartyInfo.setPasswordVerifyTips(thirdPartyInfoJsonObject.optString("passwordVerifyTips", ""));
				everyThirdPartyInfo.setHideInitLoginName(thirdPartyInfoJsonObject.optInt("isHideInitLoginName", 0));
				ThirdPartyLoginConfig.add(everyThirdPartyInfo);
			}
		}
	}

	/**
	 * The new list replaces TenraiConfig.list only after every element has been read, so a failure
	 * keeps the old list; an absent key also keeps it.
	 */
	private static void parseTenraiConfig(JSONObject json) throws JSONException{
		if(json.has(ConfigField.TENRAI_CONFIG)){
			JSONArray tenraiJSONArray = (JSONArray) json.get(ConfigField.TENRAI_CONFIG);
			ArrayList<String> tenraiList = new ArrayList<String>();
			for(int i = 0; i < tenraiJSONArray.length(); i++){
				tenraiList.add(tenraiJSONArray.getString(i));
			}
			TenraiConfig.list = tenraiList;
		}
	}

	/**
	 * Called with the client config during a full parse and with the configByKey reply's
	 * clientConfig from asyncGetFloatMenuConfig. The switch values follow the same 0/1 rule as
	 * parseSwitchConfig.
	 */
	private static void parseFloatConfig(JSONObject json) throws JSONException{
		JSONObject floatConfigJson = null;
		if (json.has(ConfigField.FLOAT_CONFIG)) {
			floatConfigJson = json.optJSONObject(ConfigField.FLOAT_CONFIG);
		}
		if (null != floatConfigJson) {
			if(floatConfigJson.has(ConfigField.SWITCH)){
				JSONObject switchJSONObject = floatConfigJson.optJSONObject(ConfigField.SWITCH);

				if(switchJSONObject != null){
					Iterator<String> iterator = switchJSONObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						if(StringUtil.isEmpty(key))continue;
						int value = switchJSONObject.optInt(key, 0);
						if(value != 0 && value != 1){
							FloatMenuConfig.setSwitch(key, false);
							Logger.report(TAG, "parseFloatConfig", "json",
									key + " = " + value, null, 62, "core_3.4.10");
						}else{
							FloatMenuConfig.setSwitch(key, value != 0);
						}
					}
				}

			}
			// Set on every call that finds floatConfig, so omitted timings return to 10, 8 and 8.
			int minToSide = floatConfigJson.optInt("minToSide", 10);
			FloatMenuConfig.setMinToSide(minToSide);

			int timeToSide = floatConfigJson.optInt("timeToSide", 8);
			FloatMenuConfig.setTimeToSide(timeToSide);

			int timeToTransparent = floatConfigJson.optInt("timeToTransparent", 8);
			FloatMenuConfig.setTimeToTransparent(timeToTransparent);

			if (floatConfigJson.has(ConfigField.SHOW_MENU_ITEMS_CONFIG)) {
				JSONArray jsonArray = floatConfigJson.optJSONArray(ConfigField.SHOW_MENU_ITEMS_CONFIG);
				// Menu items are replaced only by a non-empty array, so an empty one keeps the
				// current items.
				if(jsonArray != null && jsonArray.length() > 0){
					FloatMenuConfig.setShowMenuItems(jsonArray);
				}
			}
		}
	}

    /**
     * An si is stored only when none exists yet; an existing si is never overwritten and an empty
     * value is ignored.
     */
    private static void parseSiConfig(JSONObject json) {
        if (!SdkData.isExistSi()) {
            String si = json.optString("si", "");
            if (StringUtil.isNotEmpty(si)) {
                SdkData.setSi(si);
            }
        }
    }

	/**
	 * Hands the "msgTips" object to MsgTipsManager; a value that is not an object makes
	 * getJSONObject throw.
	 */
	private static void parseMsgTipsConfig(JSONObject json) throws JSONException{
		if(json.has(ConfigField.MSG_TIPS_CONFIG)){
			JSONObject msgTipsJSONObject = json.getJSONObject(ConfigField.MSG_TIPS_CONFIG);
			if(msgTipsJSONObject != null){
				MsgTipsManager.parseConfig(msgTipsJSONObject);
			}
		}
	}
}
