/*
 * Checks that ConfigMgr reads the user agent suffix and the app version, id, key and channel from
 * the manifest. It also checks how the WeChat app id is chosen between the manifest value and an
 * FxId preference.
 */
package com.pridarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import pridarel.buyu.game.baidu.AppTestBase;

public class ConfigMgrTest extends AppTestBase {

	@Before
	public void setUp() {
		start();
	}

	@Test
	public void userAgentAndConfigMapComeFromManifest() {
		String agent = ConfigMgr.getUserAgent(activity);
		// The agent ends with the app version 2.9.1, UI version 4 and channel 202, taken from the
		// manifest.
		assertTrue(agent, agent.endsWith("ExampleVersion:2.9.1 UIVersion:4 ExampleChannel:202"));
		HashMap<String, String> config = ConfigMgr.getConfigMap(activity);
		assertEquals("2.9.1", config.get("app_version"));
		assertEquals("10000", config.get("app_id"));
		assertEquals("example_app_key", config.get("app_key"));
		assertEquals("202", config.get("app_channel"));
	}

	@Test
	public void wxAppIdTakesFxIdUnlessEmptyOrWXDL() {
		String pkg = activity.getPackageName();
		assertEquals("176", ConfigMgr.getWXAppId(pkg, false));
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("FxId", "wxfx").commit();
		// With false, a non-empty FxId preference replaces the manifest id 176.
		assertEquals("wxfx", ConfigMgr.getWXAppId(pkg, false));
		// With true the preference is ignored.
		assertEquals("176", ConfigMgr.getWXAppId(pkg, true));
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("FxId", "").commit();
		// An empty FxId falls back to the manifest id.
		assertEquals("176", ConfigMgr.getWXAppId(pkg, false));
	}

}
