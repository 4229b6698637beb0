// Stand-in for the WeChat SDK and app (no registry here serves com.tencent.mm.sdk; the served
// opensdk artifacts use other package names). "Installed" means the package manager holds
// com.tencent.mm. registerApp and sendReq log what they get (tag WXAPI) and return true.
// handleIntent builds WeChat's answer from the intent's extras EXTRA_TYPE, EXTRA_ERR_CODE and,
// for an auth answer, EXTRA_CODE, and hands it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

	public static final String EXTRA_TYPE = "wx_stub_type";
	public static final String EXTRA_ERR_CODE = "wx_stub_err_code";
	public static final String EXTRA_CODE = "wx_stub_code";

	private static final String TAG = "WXAPI";

	/**
	 * checkSignature is ignored in this stub, whereas the WeChat SDK uses it to have WeChat's
	 * signature checked.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean registerApp(String id) {
				Log.d(TAG, "registerApp " + id);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Log.d(TAG, "sendReq appId=" + appId + " type=" + req.getType() + describe(req));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				BaseResp resp;
				if (type == SendAuth.TYPE) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(EXTRA_CODE);
					resp = auth;
				} else {
					resp = new BaseResp() {
						@Override
						public int getType() {
							return type;
						}
					};
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}

	private static String describe(BaseReq req) {
		if (req instanceof SendAuth.Req) {
			SendAuth.Req auth = (SendAuth.Req) req;
			return " scope=" + auth.scope + " state=" + auth.state;
		}
		SendMessageToWX.Req send = (SendMessageToWX.Req) req;
		WXMediaMessage msg = send.message;
		String media = "";
		if (msg.mediaObject instanceof WXWebpageObject) {
			media = " url=" + ((WXWebpageObject) msg.mediaObject).webpageUrl;
		} else if (msg.mediaObject instanceof WXImageObject) {
			media = " image=" + ((WXImageObject) msg.mediaObject).imagePath;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length, bounds);
		return " transaction=" + send.transaction + " scene=" + send.scene + " title=" + msg.title
				+ " description=" + msg.description + media
				+ " thumb=" + bounds.outWidth + "x" + bounds.outHeight;
	}
}
