/*
 * Application subclass that logs at attach and create time, then hands the application to
 * DKPlatform.invokeBDInitApplication once super.onCreate has finished.
 */
package pridarel.buyu.game.baidu;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;

public class MyApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        Log.d("MA","MyApplication 11");
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MA","MyApplication 22");
        DKPlatform.getInstance().invokeBDInitApplication(this);

    }
}
