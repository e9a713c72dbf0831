/*
 * Reads the service configuration JSON array through BaseParser.openStream, trying the primary
 * path and then the fallback, and returns it. It returns null when reading or parsing fails, and
 * the stream is closed on every path.
 */
package cn.uc.gamesdk.core.parser;

import cn.uc.gamesdk.lib.log.LogHelper;
import cn.uc.gamesdk.lib.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class SdkServiceConfigParser extends BaseParser {

	private static final String TAG = "SdkServiceServiceConfigParser";

	public static final String PRIMARY_PATH = "conf/sdkServer_service_config.json";

	public static final String FALLBACK_PATH = "ucgamesdk/config/sdkServer_service_config.json";

	public JSONArray loadServiceConfig() {
		InputStream is = null;
		JSONArray jsonArray;
		try {
			is = openStream(PRIMARY_PATH, FALLBACK_PATH);
			String jsonContent = StreamUtil.readString(is);
			jsonArray = new JSONArray(jsonContent);
		} catch (IOException e) {
			LogHelper.reportError(TAG, "parseConfig", "io",
					"读取sdkServer_service_config.json文件失败", e,
					3, "core_3.4.10");
			return null;
		} catch (JSONException e) {
			LogHelper.reportError(TAG, "parseConfig", "json",
					"将sdkServer_service_config.json文件内容转化为JSON数组时失败", e,
					3, "core_3.4.10");
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// A close failure is only warned about, and the parsed array is still
					// returned.
					LogHelper.logWarning(TAG, "parseConfig", "关闭文件输入流时失败");
				}
			}
		}
		return jsonArray;
	}
}
