/*
 * Static registry that loads the login and pay plugins by class name, keeps them in one listener
 * set, and routes requests and lifecycle events to them. A GameCenter must set sContext before
 * loadPlugin, because plugins are built from it. Each do* call sets the plugin's listener id
 * before invoking it, so results reach GameBaseActivity.onGcsdkResult under that id. It returns 1
 * once the call is made and -1 if the call throws, as when the plugin was never loaded.
 */
package com.pridarel.gcsdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.pridarel.api.GameBaseActivity;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class GameCenterBase {

	private static final String TAG = "GameCenterBase";
	protected static GLSurfaceView sGLSurfaceView = null;
	protected static GameBaseActivity sContext = null;
	/**
	 * Insertion order sets the broadcast order, and adding the same object twice keeps one entry.
	 * Adding or removing a listener while a broadcast iterates makes the iterator throw.
	 */
	protected static Set<GcsdkListener> sListeners = new LinkedHashSet<GcsdkListener>();
	protected static GameCenterBase sObjGameCenter = null;
	protected static LoginBase sObjLogin = null;
	protected static PayBase sObjPay = null;

	/**
	 * An instance field, -1 until set; callBackResult reports under this id.
	 */
	public int sListenerId = -1;

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public void setListenerId(int iListenerId) {
		sListenerId = iListenerId;
	}

	public void onAttachedToWindow() {
	}

	public void onResume() {
		for (GcsdkListener p : sListeners) {
			p.onResume();
		}
	}

	public void onPause() {
		for (GcsdkListener p : sListeners) {
			p.onPause();
		}
	}

	/**
	 * Listeners stay registered after onDestroy; only unloadPlugin or removeListener takes them
	 * out.
	 */
	public void onDestroy() {
		Iterator<GcsdkListener> i = sListeners.iterator();
		
		while (i.hasNext()) {
			GcsdkListener p = i.next();
			p.onDestroy();
		}
	}
	
	public void finish() {
		Iterator<GcsdkListener> i = sListeners.iterator();
		
		while (i.hasNext()) {
			GcsdkListener p = i.next();
			p.finish();
		}
	}


	public boolean callBackResult(int status, String msg) {
		GameBaseActivity.onGcsdkResult(sListenerId, status, msg);

		return true;
	}

	public static void addListener(GcsdkListener l) {
		sListeners.add(l);
	}

	public static void removeListener(GcsdkListener l) {
		sListeners.remove(l);
	}

	protected static void loadPlugin(int iPluginType, String classFullName) {
	    Log.i(TAG, "class name : ----" +
                classFullName +
                "----");
		// Type 1 is login and type 2 is pay. If the slot is already filled, a repeat load does
		// nothing, so unloadPlugin must run before another class can be loaded.
		if (iPluginType == 1 && sObjLogin != null) {
			return;
		}

		if (iPluginType == 2 && sObjPay != null) {
			return;
		}

		Class<?> c = null;

		try {
			// Accepts slash-separated names, so "com/pridarel/gcsdk/Login" becomes
			// "com.pridarel.gcsdk.Login".
			String fullName = classFullName.replace('/', '.');
			Log.e(TAG, "classname"+classFullName);
			c = Class.forName(fullName);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "Class " + classFullName + " not found.");
			e.printStackTrace();
		}

		try {
			Context ctx = getContext();
			if (ctx != null) {
				// Needs an accessible constructor that takes a Context. If the class was not
				// found, c is null and the resulting exception is caught below, as is a failed
				// constructor or cast; the slot then stays null. Other type values build the
				// object but keep nothing.
				Object o = c.getDeclaredConstructor(Context.class).newInstance(ctx);

				if (iPluginType == 1) {
					sObjLogin = (LoginBase) o;
					GameCenterBase.addListener(sObjLogin);
				} else if (iPluginType == 2) {
					sObjPay = (PayBase) o;
					GameCenterBase.addListener(sObjPay);
				}
			} else {
				Log.e(TAG, "Plugin " + classFullName + " wasn't initialized.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The type must already be loaded. The plugin leaves sListeners and the slot is cleared, so
	 * loadPlugin can load it again.
	 */
	protected static void unloadPlugin(int iPluginType)
	{
		if (iPluginType == 1) {
			sObjLogin.onDestroy();
			removeListener(sObjLogin);
			sObjLogin = null;
		} else if (iPluginType == 2) {
			sObjPay.onDestroy();
			removeListener(sObjPay);
			sObjPay = null;
		}
	}

	protected static String getClassField(int iPluginType, String strFieldName) {
		String strRet = "";
		GcsdkListener obj = null;
		try {
			if (iPluginType == 1) {
				obj = sObjLogin;
			} else if (iPluginType == 2) {
				obj = sObjPay;
			}

			// getField sees public fields, inherited ones included, so "sPluginType" on the login
			// plugin gives "1". An unknown type, an unloaded plugin or a missing field is caught,
			// and "" is returned.
			Field field = obj.getClass().getField(strFieldName);
			strRet = String.valueOf(field.get(obj));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strRet;
	}

	protected static int doLogin(String strJson, int listenerId) {
	    int nRet = -1;
	    Log.d(TAG, "base doLogin");
	    try {
	        // The id is set before login so that the plugin's callBackResult reports to this
	        // request's listener.
	        sObjLogin.setListenerId(listenerId);
	        sObjLogin.login(strJson);
	        nRet = 1;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return nRet;
	}

	protected static int doLogout(String strJson, int listenerId) {
        int nRet = -1;
        Log.d(TAG, "base doLogout");
        try {
            sObjLogin.setListenerId(listenerId);
            sObjLogin.logout(strJson);
            nRet = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return nRet;
    }

	protected static int doPayForProduct(String strJson, int listenerId) {
		int nRet = -1; 
		try {
			sObjPay.setListenerId(listenerId);
			sObjPay.payForProduct(strJson);
			nRet = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nRet;
	}

	protected static int doGameExit(String strJson, int listenerId) {
		int nRet = -1; 
		try {
			// If sObjGameCenter is null, the exception is caught and -1 is returned.
			sObjGameCenter.setListenerId(listenerId);
			sObjGameCenter.doGameExit(strJson);
			nRet = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nRet;
	}
	
	public static Context getContext() {
		return sContext;
	}

	public void doGameExit(String strJson) {
    }
}
