/*
 * Starts the game activity and connects it to the DKPlatform SDK in pay mode. onCreate sets the
 * channel id, runs the base setup, creates a GameCenter and then calls initSDK. The init callback
 * parses the JSON response and starts ad setup only when function_code is 5001. initLogin
 * registers a separate login callback through invokeBDInit and stores it in loginlistener.
 */
package pridarel.buyu.game.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.pridarel.api.GcsdkActivity;
import com.pridarel.gcsdk.GameCenter;

import org.json.JSONObject;

public class AppActivity extends GcsdkActivity {

	/** 百度登录监听类 */
	private IDKSDKCallBack loginlistener;

	private final static String TAG = AppActivity.class.getName();

	private static String _LOG_TAG = "buyu";

	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set while the base class's
		// onCreate runs.
		mChannelId = 202;
		super.onCreate(savedInstanceState);
		sGameCenter = new GameCenter(this);
		Log.d(TAG, "----------初始化------1212------------------------");

		activity = this;

		initSDK();

	}

	
	private void initSDK() {
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {

			@Override
			public void onResponse(String response) {
				Log.d("GameMainActivity", response);
	

				try {
					JSONObject jsonObject = new JSONObject(response);
					// Throws JSONException if the key is missing or not an int; the catch below
					// absorbs it, and ads are then not initialized.
					int function_code = jsonObject.getInt("function_code");

					//sdk初始化成功之后调用广告初始化方法
					if (function_code == 5001){
						initAds();
                    }

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		};
		// initcompletelistener为IDKSDKCallBack类型
		DKPlatform.getInstance().init(this, true,
				DKPlatformSettings.SdkMode.SDK_PAY, initcompletelistener);

	}

	/** 初始化登录监听 */
	public void initLogin() {
		loginlistener = new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// 读取返回码和bd_uid, 字段缺失时抛出异常
					jsonObject.getInt("function_code");
					// Both values are read and then discarded. A missing field throws, which skips
					// the log line below.
					jsonObject.getString("bd_uid");
					log("--------------initLogin------初始化------0000000---------------------------------------");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Registers loginlistener with the SDK; the callback fires only after this call.
		DKPlatform.getInstance().invokeBDInit(this, loginlistener);
	}
	
	/*************************** 后面接入广告 *************************************/

	private void initAds() {
        DKPlatform.getInstance().bdgameInit(this, new IDKSDKCallBack() {
            @Override
            public void onResponse(String response) {
                Log.d("GameMainActivity","bggameInit success");
            }
        });
    }


}
