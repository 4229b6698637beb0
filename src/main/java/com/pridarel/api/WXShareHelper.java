/*
 * Static bridge between Lua scripts and the WeChat SDK for share and login requests. doShareToWX
 * and doWXAuthReq parse a JSON argument, create the shared IWXAPI through registerApi if needed,
 * check that WeChat is installed and send a request. The result returns later through
 * WXEntryHandler into onShareRespHandler or onAuthRespHandler. Those handlers call the one stored
 * Lua function handle on the GL thread and then release it, so a script has to register again with
 * addScriptListener before each request whose result it wants.
 */
package com.pridarel.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pridarel.utils.ImageUtil;
import com.pridarel.utils.ToastUtil;
import com.pridarel.utils.WXListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class WXShareHelper {

	/**
	 * Edge length in pixels of every thumbnail; images are scaled to 150 by 150 whatever their
	 * aspect ratio.
	 */
	private static final int  THUMB_SIZE = 150;
	
	/**
	 * Created on the first registerApi call and reused afterwards; the share and check methods
	 * expect it to exist already.
	 */
	private static IWXAPI    mWXapi = null;		

	/**
	 * Lua function handle from the bridge, with 0 meaning no listener is held.
	 */
	private static int       mListener = 0; 

	private static String    mAppid = WXListener.mWXAppId;
	
	/**
	 * 获取APPID
	 */
	public static String getAppid() {
		return mAppid;
	}
	
	/**
	 * 添加Script监听
	 */
	public static void addScriptListener(int listener_) {
		// Only one handle is held at a time: a previously stored one is released before the new
		// one is kept.
		removeScriptListener();
		mListener = listener_;
	}
	
	/**
	 * 移除监听
	 */
	public static void removeScriptListener() {
		if(mListener != 0) {
			final int tlistener = mListener; 
		    // The release is posted to the GL thread while the field is cleared at once, so the
		    // handle is first copied to a final local.
		    Cocos2dxHelper.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	                Cocos2dxLuaJavaBridge.releaseLuaFunction(tlistener);
	            }
	        });
		    
		    mListener = 0;
		}
	}
	
	
	public static void onShareRespHandler(final int cmdType, final int status) {
		
		if (mListener != 0) {
			final int tlistener = mListener;

			// 在GL线程中调用
			 Cocos2dxHelper.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	            	// Builds a Lua chunk returning a table, e.g. status 0 and cmdType 5 give
	            	// return {status=0,type="5"}; the type reaches Lua as a string.
	            	String lua_ret = "return {status=" + status + ",type=\"" + cmdType +"\"}";
	            	// 只能在GL线程中调用
	        		if (status == 0) {
	        			ToastUtil.showToast(Cocos2dxActivity.getContext(), "分享成功");
	        		}
	        		// A negative bridge result is shown as a toast; nothing is retried and the
	        		// handle is released either way.
	        		int state = Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tlistener, lua_ret);
	        		if (state < 0) {
	        			ToastUtil.showToast(Cocos2dxActivity.getContext(), "未知结果！");
	        		}
	            }
	        });
			 
			 // Called right after posting, so the release runnable is posted after the call
			 // runnable that still needs the handle.
			 removeScriptListener();
		}		
	}
	
	public static void onAuthRespHandler(final int cmdType, final int status, final String auth) {
		if (mListener != 0) {
			final int tlistener = mListener;

			 Cocos2dxHelper.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	            	// The auth code is escaped so quotes, backslashes or control characters cannot
	            	// break the Lua string; a failed auth arrives with an empty code and yields
	            	// authcode="".
	            	String lua_ret = "return {errcode=" + status + ",type=\"" + cmdType +"\",authcode=\"" + escapeLuaString(auth) + "\"}";
	        		int state = Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tlistener, lua_ret);
	        		if (state < 0) {
	        			ToastUtil.showToast(Cocos2dxActivity.getContext(), "未知授权结果！");
	        		}
	            }
	        });
			 
			 removeScriptListener();
		}
	}
	
	public static void doShareToWX(final String jsonArg) {
		try {
			if (! TextUtils.isEmpty(jsonArg)) {
				JSONObject jso = new JSONObject(jsonArg);
				// An empty argument or an empty object does nothing. A missing required key makes
				// getString or getInt throw, which ends in the catch below with nothing sent.
				if (jso != null && jso.length() != 0) {
					
					
					Log.d("wxid", "web2 wechat id" + jso.getString("appid"));
					// Only the first appid ever reaches WXAPIFactory; later calls reuse the
					// existing instance whatever appid they carry.
					WXShareHelper.registerApi(jso.getString("appid"));
					
					if (! mWXapi.isWXAppInstalled()) {
						Toast.makeText(Cocos2dxActivity.getContext(), "请安装微信！", Toast.LENGTH_SHORT).show();
					} else {

						// Each branch reads only the keys it needs; text and any unknown sharetype
						// send nothing.
						String sharetype = jso.getString("sharetype");
						if ("web".equals(sharetype)) {
							shareWebType(jso.getString("title"),
								jso.getString("imgurl"),
								jso.getString("weburl"),
								jso.getInt("wxscene"),
								jso.getString("desc"));
						} else if ("appweb".equals(sharetype)) {
							shareAppWebType(
									jso.getString("title"),
									jso.getString("desc"),
									jso.getString("weburl"),
									jso.getInt("wxscene"));
						} else if ("image".equals(sharetype)) {
							shareImageType(
									jso.getString("imgpath"),
									jso.getInt("wxscene"));
						}else if ("text".equals(sharetype)) {
						}
					}
				}
			}
		} catch (JSONException e) {
			String error = String.format("doShareToWX 配置解析失败:%1$s", e.getMessage());
			Log.e("alipay config",error);
		}
	}
	
	public static IWXAPI registerApi(String appid) {
		if (mWXapi == null) {
			mWXapi = WXAPIFactory.createWXAPI(Cocos2dxActivity.getContext(), appid, false);
		}
		return mWXapi;
	}

	/**
	 * Instance method that relies on mWXapi having been created through registerApi; it shows a
	 * toast and returns false when WeChat is missing.
	 */
	public boolean checkArgs() {
		boolean isParamsValid = true;
        if(!mWXapi.isWXAppInstalled()) {
            Toast.makeText(Cocos2dxActivity.getContext(), "请安装微信！", Toast.LENGTH_SHORT).show();
            isParamsValid = false;
        }
        return isParamsValid;
	}
	
	public static void doWXAuthReq(String jsonArg) {
		if (!TextUtils.isEmpty(jsonArg)) {
			try {
				JSONObject jso = new JSONObject(jsonArg);
				if (jso != null && jso.length() != 0) {
					
					Log.d("wxid", "we1 wechat id" + jso.getString("appid"));
					WXShareHelper.registerApi(jso.getString("appid"));
					 
					if (!mWXapi.isWXAppInstalled())
						Toast.makeText(Cocos2dxActivity.getContext(), "请安装微信！", Toast.LENGTH_SHORT).show();
			        else {
			        	final SendAuth.Req req = new SendAuth.Req();
			        	// The scope is fixed; state is copied from the JSON only when present,
			        	// otherwise it is left unset.
			        	req.scope = "snsapi_userinfo";
			        	if (jso.has("state")) {
			        		req.state = jso.getString("state");
			        	}
			        	mWXapi.sendReq(req);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
	}
	
	private static void shareAppWebType(String title, String desc, String link, int scene){
		// Uses the app's own icon mipmap resource, looked up by name, as the picture source.
		Bitmap bmp = BitmapFactory.decodeResource(Cocos2dxActivity.getContext().getResources(), Cocos2dxActivity.getContext().getResources().getIdentifier("icon", "mipmap", Cocos2dxActivity.getContext().getPackageName()));      
		WXImageObject imgObj = new WXImageObject(bmp);

	    WXMediaMessage msg = new WXMediaMessage();
	    msg.mediaObject = imgObj;

		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
	    // The full-size bitmap is recycled once the thumbnail exists, so it must not be used after
	    // this line.
	    bmp.recycle();
	    msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);
	    
	    msg.description = desc;    
	    msg.title = title;
	    
	    WXWebpageObject webp = new WXWebpageObject();
	    webp.webpageUrl = link;
	    // Replaces the image object set above, so only the webpage link and the thumbnail are
	    // sent.
	    msg.mediaObject = webp;
	    
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction = buildTransaction("img");
	    req.message = msg;
	    req.scene = scene; 
	    mWXapi.sendReq(req);
	}
	
	private static void shareImageType(String imgpath,int scene){

        if(!mWXapi.isWXAppInstalled()){
            Toast.makeText(Cocos2dxActivity.getContext(), "请安装微信！", Toast.LENGTH_SHORT).show();
        }
        else{
        	File file = new File(imgpath);

    		if (!file.exists()) {
    			String tip = "图片不存在";
    			Toast.makeText(Cocos2dxActivity.getContext(), tip + " path = " + imgpath, Toast.LENGTH_LONG).show();
    		}
    		else {
    			try {

    				//初始化一个WXImageObject对象，填写分享的本地图片路径 
    				WXImageObject imgObj = new WXImageObject(); 
    				imgObj.setImagePath(imgpath);

    				//初始化一个WXMediaMessage对象，并填写标题和描述 
    				WXMediaMessage msg = new WXMediaMessage(); 
    				msg.mediaObject = imgObj;
    				
    				// Any exception while decoding, scaling or sending, such as a file that is not
    				// a readable image, is caught below and shown with the path.
    				Bitmap bmp = BitmapFactory.decodeFile(imgpath);
    				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
    				bmp.recycle();
    				msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);
    				
    				msg.description = "";
    				msg.title = "";

    				//初始化一个SendMessageToWX.Req对象，填写transaction字段和WXMediaMessage对象 
    				SendMessageToWX.Req req = new SendMessageToWX.Req();
    				req.transaction = buildTransaction("appdata");
    				req.message = msg; 

    				req.scene = scene;
    				mWXapi.sendReq(req);
    			} catch (Exception e) {
    				Toast.makeText(Cocos2dxActivity.getContext(), "图片无法读取 path = " + imgpath, Toast.LENGTH_LONG).show();
    				e.printStackTrace();
    			}
    		}
        
        }
        
	}

	
	  /**
	   * Checks run in order, and the first empty title, icon URL or link URL stops with a toast.
	   * desc is not checked and may be empty.
	   */
	  private static void shareWebType(String title,String iconUrl,String linkUrl,int scene,String desc){
			//判断微信是否安装
	        if(!mWXapi.isWXAppInstalled()){
	            Toast.makeText(Cocos2dxActivity.getContext(), "请安装微信！", Toast.LENGTH_SHORT).show();
	        }
	        else if(TextUtils.isEmpty(title)){
	        	Toast.makeText(Cocos2dxActivity.getContext(), String.format("title invalid：%s",title), Toast.LENGTH_LONG).show();
	        }
	        else if(TextUtils.isEmpty(iconUrl)){
	        	Toast.makeText(Cocos2dxActivity.getContext(), String.format("icon url invalid：%s",iconUrl), Toast.LENGTH_LONG).show();
	        }
	        else if(TextUtils.isEmpty(linkUrl)){
	        	Toast.makeText(Cocos2dxActivity.getContext(), String.format("link url invalid：%s",linkUrl), Toast.LENGTH_LONG).show();
	        }
	        else{
		    	
		    	WXImageObject imgObj = new WXImageObject();
		    	imgObj.imagePath = iconUrl;
		    	WXMediaMessage wxmsg = new WXMediaMessage();
		    	wxmsg.description = desc;
		    	wxmsg.title = title;

		    	try {
		    		//链网络取
					InputStream in = new URL(iconUrl).openStream();
					// The icon is downloaded synchronously on the calling thread, and the stream
					// is closed in finally even if decoding throws.
					final Bitmap bmp;
					try {
						bmp = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					// decodeStream returns null for data it cannot decode; turning that into an
					// IOException sends it to the same toast path as a failed download.
					if (bmp == null) {
						throw new IOException("icon is not an image: " + iconUrl);
					}
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
					bmp.recycle();
					wxmsg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);
					WXWebpageObject webp = new WXWebpageObject();
		    		webp.webpageUrl = linkUrl;
		    		wxmsg.mediaObject = webp;
		    		SendMessageToWX.Req req = new SendMessageToWX.Req();
		    		req.transaction = String.valueOf(System.currentTimeMillis());
		    		req.message = wxmsg;
		    		// Any scene value other than WXSceneSession goes to the timeline.
		    		if (scene == SendMessageToWX.Req.WXSceneSession) {
		    			req.scene = SendMessageToWX.Req.WXSceneSession;
		    		}
		    		else {
		    			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		    		}
		    		mWXapi.sendReq(req);
				} 
		    	catch (MalformedURLException e) {
		    		Toast.makeText(Cocos2dxActivity.getContext(), "error url!"+e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} 
		    	catch (IOException e) {
		    		Toast.makeText(Cocos2dxActivity.getContext(), "error io !"+e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}		    	
	        }
	  }
	  	  
	  private static String buildTransaction(final String type) {
		  // A null type yields only the millisecond count; otherwise the type is prefixed, e.g.
		  // img and 12345 give img12345.
		  return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	  }

	  /**
	   * Escapes text for a double-quoted Lua string literal. Backslash and both quote marks get a
	   * leading backslash. Control characters and DEL become three-digit decimal escapes, e.g. tab
	   * (9) gives \009, 27 gives \027 and 127 gives \127. A null value becomes the four letters
	   * null.
	   */
	  static String escapeLuaString(String value) {
		  String s = String.valueOf(value);
		  StringBuilder sb = new StringBuilder(s.length());
		  for (int i = 0; i < s.length(); i++) {
			  char c = s.charAt(i);
			  if (c == '\\' || c == '"' || c == '\'') {
				  sb.append('\\').append(c);
			  } else if (c < 0x20 || c == 0x7f) {
				  int n = c;
				  sb.append(n < 10 ? "\\00" : (n < 100 ? "\\0" : "\\")).append(n);
			  } else {
				  sb.append(c);
			  }
		  }
		  return sb.toString();
	  }
	
}
