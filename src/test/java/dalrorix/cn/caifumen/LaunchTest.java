/*
 * Launch test: the package's launcher intent names the splash screen, which opens the main screen
 * only after its delay. The main screen then loads the Find page.
 */
package dalrorix.cn.caifumen;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import dalrorix.cn.caifumen.ui.MainActivity;
import dalrorix.cn.caifumen.ui.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestSupport {

    /** The manifest's launcher is the splash screen, which goes on to the main screen after its delay: the 发现 tab's page, no login needed. */
    @Test
    public void launcherShowsSplashThenMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, launch);
        // Clearing earlier intents means the peek below sees only what the splash starts while the
        // looper runs.
        shadowOf(splash).clearNextStartedActivities();
        // After one second the splash has started nothing; two more seconds let its delay end and
        // start the main screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = next(splash, MainActivity.class);
        // The splash passes Tag "0" to the main screen, and the Find WebView there then loads the
        // activity page.
        assertEquals("0", main.getIntent().getStringExtra("Tag"));
        assertTrue(splash.isFinishing());
        WebView find = (WebView) main.findViewById(R.id.fragment_webView_find);
        await(() -> "http://api.wealth.example/activity.html".equals(shadowOf(find).getLastLoadedUrl()));
    }
}
