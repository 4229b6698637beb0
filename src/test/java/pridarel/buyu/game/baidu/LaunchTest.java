/*
 * Checks what launching AppActivity sets up: platform initialisation in order, the channel id, the
 * WeChat app id and pay listener, the game center context, and how the platform's init answer
 * decides whether bdgameInit runs.
 */
package pridarel.buyu.game.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pridarel.gcsdk.GameCenterBase;
import com.pridarel.utils.WXListener;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchInitialisesPlatformAndStartsAdsOn5001() {
		start();
		String platform = logs("DKPlatform");
		// The application init runs first, then SDK_PAY init with flag true; its 5001 answer leads
		// straight to bdgameInit.
		assertTrue(platform, platform.startsWith("invokeBDInitApplication pridarel.buyu.game.baidu.MyApplication\n"
				+ "init SDK_PAY flag=true pridarel.buyu.game.baidu.AppActivity -> {\"function_code\":5001}\n"
				+ "bdgameInit "));
		assertTrue(logs("GameMainActivity").contains("bggameInit success"));
		assertTrue(logs("GameBaseActivity").contains("channel id: 202"));
		assertEquals("176", WXListener.mWXAppId);
		assertTrue(WXListener.sWXListener != null);
		assertSame(activity, GameCenterBase.getContext());
	}

	@Test
	public void otherInitAnswerStartsNoAds() {
		// The platform stub answers init with this code instead of 5001; clearing it in finally
		// keeps later tests on 5001.
		System.setProperty("dkplatform.init.function_code", "5002");
		try {
			start();
		} finally {
			System.clearProperty("dkplatform.init.function_code");
		}
		assertTrue(logs("DKPlatform").contains("{\"function_code\":5002}"));
		// Any answer other than 5001 skips bdgameInit and its success log.
		assertFalse(logs("DKPlatform").contains("bdgameInit"));
		assertFalse(logs("GameMainActivity").contains("bggameInit success"));
	}

	@Test
	public void initLoginLogsPlatformAnswer() {
		start();
		// initLogin calls the platform's invokeBDInit and logs its marker line under
		// GameBaseActivity.
		activity.initLogin();
		assertTrue(logs("DKPlatform").contains("invokeBDInit pridarel.buyu.game.baidu.AppActivity"));
		assertTrue(logs("GameBaseActivity").contains("--------------initLogin------初始化------0000000"));
	}
}
