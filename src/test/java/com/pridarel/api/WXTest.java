/*
 * Robolectric tests that drive the WeChat login, auth, share and pay paths as the Lua scripts
 * would. Requests are checked in what the WeChat stub logs under WXAPI. WeChat's answers are fed
 * back by launching the app's WeChat entry activity with the stub's extras. Results that reach Lua
 * are read from the LuaJavaBridge log, after idle() runs what was posted to the GL thread. Each
 * test starts the app first, so the launch-time app id 176 and the pay listener are already in
 * place.
 */
package com.pridarel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.pridarel.utils.WXListener;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wechat.login.WXLogin;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import pridarel.buyu.game.baidu.AppTestBase;

public class WXTest extends AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() {
		start();
	}

	/**
	 * The stub counts WeChat as installed only when the package manager holds com.tencent.mm, so
	 * the share and auth tests need this before they send.
	 */
	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	/** WeChat's answer, handed in through the manifest's entry activity as WeChat does. */
	private void answer(int type, int errCode, String code) throws Exception {
		Intent intent = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity")
				.putExtra(WXAPIFactory.EXTRA_TYPE, type)
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)
				.putExtra(WXAPIFactory.EXTRA_CODE, code);
		// The manifest entry is looked up and its targetActivity is the class actually built, so
		// the test also proves the entry name resolves to a real activity.
		ActivityInfo info = activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		Class<? extends Activity> entry = Class.forName(info.targetActivity).asSubclass(Activity.class);
		// The entry activity must finish itself while it is being created, after passing the
		// answer on.
		assertTrue(Robolectric.buildActivity(entry, intent).create().get().isFinishing());
	}

	@Test
	public void loginSendsAuthAndAnswerReachesLuaOnce() throws Exception {
		WXLogin.addScriptListener(31);
		WXLogin.login("x");
		assertTrue(logs("WXAPI").contains("sendReq appId=176 type=1 scope=snsapi_userinfo state=none"));
		// The quote in c"1 must arrive escaped as c\"1 in the Lua string.
		answer(1, 0, "c\"1");
		idle();
		// The release after the call means the login listener is used once and freed.
		assertTrue(logs("LuaJavaBridge").contains("call 31 return { status=0,code=\"c\\\"1\",wechatId=\"176\"}\nrelease 31\n"));
	}

	@Test
	public void failedLoginAnswerPassesEmptyCode() throws Exception {
		WXLogin.addScriptListener(32);
		// No idle() follows, so the failed answer must reach the bridge while the entry activity
		// is created; its code is dropped and sent as an empty string.
		answer(1, -2, "ignored");
		assertTrue(logs("LuaJavaBridge").contains("call 32 return { status=-2,code=\"\",wechatId=\"176\"}"));
	}

	@Test
	public void authReqSendsStateAndAnswerReachesListenerOnce() throws Exception {
		installWeChat();
		WXShareHelper.addScriptListener(33);
		WXShareHelper.doWXAuthReq("{\"appid\":\"a\",\"state\":\"s\"}");
		// Without a state key the request goes out with state=null, unlike login, which sends
		// state=none.
		WXShareHelper.doWXAuthReq("{\"appid\":\"a\"}");
		String sent = logs("WXAPI");
		assertTrue(sent, sent.contains("type=1 scope=snsapi_userinfo state=s\n"));
		assertTrue(sent, sent.contains("type=1 scope=snsapi_userinfo state=null\n"));
		answer(1, 0, "k");
		// The second answer must not reach Lua, because listener 33 was released after the first.
		answer(1, 0, "k2");
		idle();
		String lua = logs("LuaJavaBridge");
		assertTrue(lua, lua.contains("call 33 return {errcode=0,type=\"5\",authcode=\"k\"}\nrelease 33\n"));
		assertFalse(lua, lua.contains("k2\"}"));
	}

	@Test
	public void notInstalledToastsAndSendsNothing() {
		WXShareHelper.doWXAuthReq("{\"appid\":\"a\"}");
		assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
		WXShareHelper.doShareToWX("{\"appid\":\"a\",\"sharetype\":\"text\"}");
		// Each of the two calls shows exactly one toast before anything would be sent.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(logs("WXAPI").contains("sendReq"));
	}

	private File png(String name, int width, int height) throws Exception {
		File file = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		// A blank ARGB_8888 bitmap of the given size, written as PNG.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static String share(String type, String rest) {
		return "{\"appid\":\"a\",\"sharetype\":\"" + type + "\",\"title\":\"T\",\"desc\":\"D\"," + rest + "}";
	}

	@Test
	public void shareSendsWebAppWebAndImage() throws Exception {
		installWeChat();
		String icon = png("icon.png", 300, 200).toURI().toURL().toString();
		WXShareHelper.doShareToWX(share("web", "\"imgurl\":\"" + icon + "\",\"weburl\":\"http://w\",\"wxscene\":0"));
		WXShareHelper.doShareToWX(share("web", "\"imgurl\":\"" + icon + "\",\"weburl\":\"http://w\",\"wxscene\":3"));
		WXShareHelper.doShareToWX(share("appweb", "\"weburl\":\"http://app\",\"wxscene\":3"));
		String image = png("shot.png", 40, 60).getPath();
		WXShareHelper.doShareToWX(share("image", "\"imgpath\":\"" + image + "\",\"wxscene\":1"));
		WXShareHelper.doShareToWX(share("text", "\"wxscene\":1"));
		String[] sent = logs("WXAPI").split("\n");
		assertEquals(4, sent.length);
		// Whatever its size (300x200 here, 40x60 below), each share's thumbnail arrives as
		// 150x150. For a web share, wxscene 0 stays scene 0 and wxscene 3 becomes scene 1, while
		// appweb keeps scene 3.
		assertTrue(sent[0], sent[0].matches(".*type=2 transaction=\\d+ scene=0 title=T description=D url=http://w thumb=150x150"));
		assertTrue(sent[1], sent[1].endsWith(" scene=1 title=T description=D url=http://w thumb=150x150"));
		assertTrue(sent[2], sent[2].matches(".*transaction=img\\d+ scene=3 title=T description=D url=http://app thumb=150x150"));
		// An image share sends empty title and description even though T and D were given, and a
		// text share sends nothing, leaving four lines.
		assertTrue(sent[3], sent[3].matches(".*transaction=appdata\\d+ scene=1 title= description= image=" + image + " thumb=150x150"));
	}

	@Test
	public void shareErrorsSendNothing() throws Exception {
		installWeChat();
		WXShareHelper.doShareToWX(share("image", "\"imgpath\":\"/no/such.png\",\"wxscene\":1"));
		assertEquals("图片不存在 path = /no/such.png", ShadowToast.getTextOfLatestToast());
		WXShareHelper.doShareToWX(share("web", "\"weburl\":\"http://w\",\"wxscene\":0"));
		// A missing imgurl fails the config parse, logged under the tag "alipay config" as it
		// stands.
		assertTrue(logs("alipay config").contains("doShareToWX 配置解析失败:"));
		WXShareHelper.doShareToWX("{\"appid\":\"a\",\"sharetype\":\"web\",\"title\":\"\",\"desc\":\"D\",\"imgurl\":\"i\",\"weburl\":\"w\",\"wxscene\":0}");
		assertEquals("title invalid：", ShadowToast.getTextOfLatestToast());
		WXShareHelper.doShareToWX(share("web", "\"imgurl\":\"\",\"weburl\":\"w\",\"wxscene\":0"));
		assertEquals("icon url invalid：", ShadowToast.getTextOfLatestToast());
		WXShareHelper.doShareToWX(share("web", "\"imgurl\":\"i\",\"weburl\":\"\",\"wxscene\":0"));
		assertEquals("link url invalid：", ShadowToast.getTextOfLatestToast());
		File text = folder.newFile("icon.txt");
		FileOutputStream out = new FileOutputStream(text);
		out.write("not an image".getBytes());
		out.close();
		String notImage = text.toURI().toURL().toString();
		// Without this, Robolectric would decode the text file as an image and no io error would
		// occur.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		WXShareHelper.doShareToWX(share("web", "\"imgurl\":\"" + notImage + "\",\"weburl\":\"http://w\",\"wxscene\":0"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("error io !"));
		assertFalse(logs("WXAPI").contains("sendReq"));
	}

	@Test
	public void shareAnswerToastsAndReachesListenerOnce() throws Exception {
		WXShareHelper.addScriptListener(34);
		answer(2, 0, null);
		answer(2, -1, null);
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The failed second answer adds no toast, and Lua gets only the first answer before the
		// listener is released.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("call 34 return {status=0,type=\"5\"}\nrelease 34\n", logs("LuaJavaBridge"));
	}

	@Test
	public void payAnswerReachesPayListener() throws Exception {
		// This first answer goes to the listener installed at launch, before the recorder replaces
		// it.
		answer(5, 0, null);
		final String[] got = new String[1];
		WXListener.sWXListener = new WXListener() {
			@Override
			public void onWXPayResult(int errCode, String errStr) {
				got[0] = errCode + " " + errStr;
			}
		};
		answer(5, -2, null);
		assertEquals("-2 支付取消！", got[0]);
		// Pay answers reach only WXListener, never the Lua bridge.
		assertEquals("", logs("LuaJavaBridge"));
	}
}
