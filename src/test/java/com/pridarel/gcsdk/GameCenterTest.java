/*
 * Robolectric tests of GameCenter's static plugin slots and listener list. They cover how the
 * activity's lifecycle fans out to the center and then to each listener, and how login, logout,
 * pay and exit are routed to a loaded plugin or to the platform stub. The slots and list outlive a
 * test, so clearPlugins empties them after each one.
 */
package com.pridarel.gcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pridarel.api.GcsdkActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pridarel.buyu.game.baidu.AppActivity;
import pridarel.buyu.game.baidu.AppTestBase;

public class GameCenterTest extends AppTestBase {

	/**
	 * Class name in slash form, as loadPlugin takes it.
	 */
	private static final String LOGIN = "com/pridarel/gcsdk/Login";

	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		start();
	}

	@After
	public void clearPlugins() {
		// Static state would otherwise carry plugins and listeners into the next test.
		GameCenter.sObjLogin = null;
		GameCenter.sObjPay = null;
		GameCenter.sListeners.clear();
	}

	private GcsdkListener recorder(final String name) {
		return new GcsdkListener() {
			@Override public void onResume() { calls.add(name + " resume"); }
			@Override public void onPause() { calls.add(name + " pause"); }
			@Override public void onDestroy() { calls.add(name + " destroy"); }
			@Override public void finish() { calls.add(name + " finish"); }
		};
	}

	@Test
	public void lifecycleReachesGameCenterAndEachPluginOnceInOrder() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
		final GameCenterBase center = GcsdkActivity.sGameCenter;
		// The wrapper records each lifecycle call and then forwards it to the real center, so
		// forwarding still happens while the order is observed.
		GcsdkActivity.sGameCenter = new GameCenter(controller.get()) {
			@Override public void onResume() { calls.add("center resume"); center.onResume(); }
			@Override public void onPause() { calls.add("center pause"); center.onPause(); }
			@Override public void onDestroy() { calls.add("center destroy"); center.onDestroy(); }
			@Override public void finish() { calls.add("center finish"); center.finish(); }
			@Override public void onAttachedToWindow() { calls.add("center attach"); }
		};
		// The login plugin is also a listener, but it records nothing, so calls shows only the
		// center and the three recorders.
		GameCenter.loadPlugin(1, LOGIN);
		GameCenterBase.addListener(recorder("a"));
		GameCenterBase.addListener(recorder("b"));
		GameCenterBase.addListener(recorder("a2"));
		// visible() attaches the window after resume, which reaches only the center.
		controller.start().resume().visible().pause();
		controller.get().finish();
		controller.destroy();
		// In every phase the center comes first, then the listeners in the order they were added,
		// and finish comes before destroy.
		assertEquals("[center resume, a resume, b resume, a2 resume, center attach,"
				+ " center pause, a pause, b pause, a2 pause,"
				+ " center finish, a finish, b finish, a2 finish,"
				+ " center destroy, a destroy, b destroy, a2 destroy]", calls.toString());
	}

	@Test
	public void loadPluginFillsLoginSlotOnceAndUnloadClearsIt() {
		GameCenter.loadPlugin(1, LOGIN);
		LoginBase first = GameCenter.sObjLogin;
		assertTrue(first instanceof Login);
		// Loading the plugin also gives LoginBase the running activity as its context.
		assertSame(activity, LoginBase.sContext);
		assertTrue(GameCenter.sListeners.contains(first));
		GameCenter.loadPlugin(1, LOGIN);
		// A second load of type 1 keeps the first instance rather than replacing it.
		assertSame(first, GameCenter.sObjLogin);
		assertEquals("1", GameCenter.getClassField(1, "sPluginType"));
		// An unknown field, or a type with no loaded plugin, reads as an empty string.
		assertEquals("", GameCenter.getClassField(1, "noSuchField"));
		assertEquals("", GameCenter.getClassField(2, "sPluginType"));
		GameCenter.unloadPlugin(1);
		assertNull(GameCenter.sObjLogin);
	}

	@Test
	public void unknownPluginClassLeavesSlotEmpty() {
		// An unresolvable class leaves the slot null and registers no listener.
		GameCenter.loadPlugin(1, "com/pridarel/gcsdk/NoSuchLogin");
		assertNull(GameCenter.sObjLogin);
		assertTrue(GameCenter.sListeners.isEmpty());
	}

	@Test
	public void loginAndLogoutReachPlatformThroughPlugin() {
		GameCenter.loadPlugin(1, LOGIN);
		assertEquals(1, GameCenter.doLogin("{\"type\":1}", 7));
		// The plugin keeps the latest Lua listener id, so 8 and then 9 overwrite 7.
		assertEquals(7, GameCenter.sObjLogin.sListenerId);
		assertEquals(1, GameCenter.doLogin("{}", 8));
		String platform = logs("DKPlatform");
		// Splitting on the message and subtracting one counts its occurrences: two logins give two
		// platform calls, including one with a request of {}.
		assertEquals(2, platform.split("invokeBDLogin pridarel.buyu.game.baidu.AppActivity").length - 1);
		assertEquals(1, GameCenter.doLogout("{}", 9));
		assertEquals(9, GameCenter.sObjLogin.sListenerId);
	}

	@Test
	public void loginLogoutAndPayWithoutPluginReturnMinusOne() {
		// Without a plugin each call returns -1 and the platform is never reached.
		assertEquals(-1, GameCenter.doLogin("{\"type\":1}", 7));
		assertEquals(-1, GameCenter.doLogout("{}", 7));
		assertEquals(-1, GameCenter.doPayForProduct("{}", 7));
		assertFalse(logs("DKPlatform").contains("invokeBDLogin"));
	}

	@Test
	public void gameExitAnswersLuaOnGlThread() {
		assertEquals(1, GameCenter.doGameExit("{}", 21));
		// doGameExit returns 1 at once but only posts the platform call to the GL thread, so
		// nothing is logged until idle().
		assertFalse(logs("DKPlatform").contains("bdgameExit"));
		idle();
		assertTrue(logs("DKPlatform").contains("bdgameExit pridarel.buyu.game.baidu.AppActivity"));
		// No release follows, because onGcsdkResult keeps the Lua function.
		assertEquals("call 21 return {status=0,msg=\"2\"}\n", logs("LuaJavaBridge"));
	}
}
