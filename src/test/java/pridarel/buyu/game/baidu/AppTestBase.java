package pridarel.buyu.game.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the launcher does; the tests then play the Lua scripts' part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected AppActivity activity;

	protected void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** What was logged under the tag in this test, one message a line. */
	protected static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	/** Runs what was posted to the main looper, the GL thread's stand-in. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
