/*
 * Login plugin that starts DKPlatform's login on the context given at construction.
 */
package com.pridarel.gcsdk;

import android.content.Context;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.pridarel.api.GameBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends LoginBase {
	IDKSDKCallBack loginlistener = new IDKSDKCallBack() {
        @Override
        public void onResponse(String paramString) {
            try {
                new JSONObject(paramString).getInt("function_code");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

	public Login(Context context) {
		// Sets LoginBase.sContext, a static shared by every login plugin. A context that is not a
		// GameBaseActivity throws here, and loadPlugin catches that.
		sContext = (GameBaseActivity)context;
	}
	
	@Override
	public void login(String strJson) {
		// Stays 1 when strJson is not JSON or lacks an integer "type"; the JSONException is only
		// logged.
		int userType = 1;
        try {
            userType = (new JSONObject(strJson)).getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        switch (userType) {
		case 1:
			// 普通登陆
			DKPlatform.getInstance().invokeBDLogin(sContext, loginlistener);
			break;

		default:
			DKPlatform.getInstance().invokeBDLogin(sContext,
					loginlistener);
			break;
		}
	}
}
