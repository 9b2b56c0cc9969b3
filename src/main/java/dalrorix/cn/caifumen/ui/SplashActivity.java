/*
 * Shows the splash layout, then after 2000 ms runs SplashRunnable on the looper of the thread that
 * created the Handler, here the main thread.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import dalrorix.cn.caifumen.R;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new SplashRunnable(this), 2000);
    }
}
