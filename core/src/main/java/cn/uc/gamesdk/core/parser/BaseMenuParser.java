/*
 * Builds a MenuConfig from a JSON menu file that BaseParser.openStream opens from paths the
 * subclass supplies. getMenuConfig loads on the first call and then returns the cached result.
 * loadMenu creates the MenuConfig before the subclass's parseConfigHeader fills header fields,
 * then parseMenuItems adds the item list. IO and JSON errors are reported rather than thrown; a
 * failure before the config is created leaves menuConfig null, so a later call tries again.
 */
package cn.uc.gamesdk.core.parser;

import android.content.Context;

import cn.uc.gamesdk.lib.app.FeatureSwitch;
import cn.uc.gamesdk.lib.log.LogHelper;
import cn.uc.gamesdk.lib.model.menu.entity.MenuAction;
import cn.uc.gamesdk.lib.model.menu.entity.MenuBubble;
import cn.uc.gamesdk.lib.model.menu.entity.MenuConfig;
import cn.uc.gamesdk.lib.model.menu.entity.MenuItem;
import cn.uc.gamesdk.lib.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMenuParser extends BaseParser {
	protected MenuConfig menuConfig = null;
	private static final String TAG = "BasicMenuParser";
	
	protected abstract void parseConfigHeader(JSONObject jsonMenu);
	protected abstract String getFallbackPath();
	protected abstract String getPrimaryPath();


	private void parseAction(MenuItem menuItem, JSONObject jsonAction) throws JSONException {
		String type = jsonAction.optString("business", "");
		String data = jsonAction.optString("hash", "");
		String param = jsonAction.optString("params", "");
		String menuStat = jsonAction.optString("menuStat", "");
        MenuAction action = new MenuAction(type, data, param, menuStat);
		menuItem.setAction(action);
	}

	private void loadMenu(Context context) {
		InputStream is = null;

		try {
			is = openConfigStream();
			// When no stream opens, the empty string fails to parse and is reported as a JSON
			// error, leaving menuConfig null.
			String configContent = "";
			if (is != null) {
				configContent = StreamUtil.readString(is);
			}
			JSONObject jsonMenu = new JSONObject(configContent);

			// Created before the header is parsed because parseConfigHeader writes into it.
			menuConfig = new MenuConfig();

			parseConfigHeader(jsonMenu);

			parseMenuItems(jsonMenu);

		} catch (IOException e) {
			LogHelper.reportError(TAG, "parseMenuParamsJson", "io",
					"menu config file not found!", e, 3, "core_3.4.10");
		} catch (JSONException e) {
			LogHelper.reportError(TAG, "parseMenuParamsJson", "json",
					"menu config file JSON parse error!", e,
					3, "core_3.4.10");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogHelper.reportError(TAG, "parseMenuParamsJson", "io",
							"close stream error!", e, 3, "core_3.4.10");
				}
			}
		}
	}

	private void parseBubble(MenuItem menuItem, JSONObject jsonBubble)
			throws JSONException {
		MenuBubble bubble = new MenuBubble();
		// Colors are ARGB ints: the background and border default to opaque red, the font to
		// opaque white.
		bubble.setBackgroundColor(jsonBubble.optInt("backgroundColor", 0xFFFF0000));
		bubble.setBorderColor(jsonBubble.optInt("borderColor", 0xFFFF0000));
		bubble.setFontColor(jsonBubble.optInt("fontColor", 0xFFFFFFFF));
		bubble.setFontSize(jsonBubble.optInt("fontSize", 10));
		// "service" is required. Its absence throws, abandons the whole item loop in
		// parseMenuItems and leaves the menu without items.
		bubble.setService(jsonBubble.getString("service"));
		
		menuItem.setBubble(bubble);
	}

	private void parseMenuItems(JSONObject jsonMenu) {
		try {
			JSONArray jsonMenuItems = jsonMenu.getJSONArray("menuItems");
			ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

			for (int index = 0; index < jsonMenuItems.length(); index++) {
				JSONObject jsonMenuItem = jsonMenuItems.getJSONObject(index);

				MenuItem menuItem = new MenuItem();

				menuItem.setDefaultIcon(jsonMenuItem.optString("defaultIcon", ""));
				menuItem.setMarginLeft(jsonMenuItem.optInt("marginLeft", 1));
				menuItem.setMarginRight(jsonMenuItem.optInt("marginRight", 1));
				menuItem.setTitle(jsonMenuItem.optString("title", ""));
				menuItem.setTitleFontSize(jsonMenuItem.optInt("titleFontSize", 5));
				menuItem.setDefaultFontColor(jsonMenuItem.optInt("defaultFontColor", 0xFF2D2D2D));
				menuItem.setSelectedFontColor(jsonMenuItem.optInt("selectedFontColor", 0xFF2D2D2D));
				menuItem.setSelectedBackgroundIcon(jsonMenuItem.optString("selectedBackgroundIcon", ""));
				menuItem.setSelectedIcon(jsonMenuItem.optString("selectedIcon", ""));
				JSONObject jsonAction = jsonMenuItem.optJSONObject("action");
				JSONObject jsonBubble = jsonMenuItem.optJSONObject("bubble");
				if (jsonAction == null || jsonBubble == null) {
					continue;// 缺少 action 或 bubble 的菜单项跳过，其余菜单项照常解析
				}
				parseAction(menuItem, jsonAction);
				parseBubble(menuItem, jsonBubble);
				// The action was set just above, so getAction is non-null here.
				String stat = menuItem.getAction().getMenuStat();
				// 开关打开时跳过标记为 hidden 的菜单项
				if (FeatureSwitch.isEnabled("disableHiddenButton")) {
					if (!"hidden".equals(stat)) {
						menuItems.add(menuItem);
					}
				} else {
					menuItems.add(menuItem);
				}

			}
			// Set only after every item parses; a missing "menuItems" array or a failing item
			// leaves the item list unset.
			menuConfig.setMenuItems(menuItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	private InputStream openConfigStream() {
		return openStream(getPrimaryPath(), getFallbackPath());
	}
	
	public MenuConfig getMenuConfig(Context context)
	{
		if(menuConfig == null)
		{
			loadMenu(context);
		}
		return menuConfig;
	}
}
