/*
 * Runs from the splash screen to open MainActivity with a Tag of "0" and then close the splash
 * screen, so Back cannot return to it.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("Tag", "0");
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
