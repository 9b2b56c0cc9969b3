/*
 * Implements press-back-twice-to-exit on the main looper. Message 100 arms exitPending, shows a
 * toast and schedules message 200 after 2000 ms, which disarms it. A second 100 inside that window
 * calls exitApp.
 */
package dalrorix.cn.caifumen.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ExitHandler extends Handler {
    MainActivity activity;
    volatile boolean exitPending;
    ExitHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 100:
                // Removing the pending reset means a press that re-arms the flag gets a fresh
                // two-second window.
                removeMessages(200);
                if(exitPending) {
                    activity.exitApp();
                    return;
                } else {
                    exitPending = true;
                    sendEmptyMessageDelayed(200, 2000L);
                    ToastUtils.showShort(activity, R.string.message_press_back_exit);
                    return;
                }
            case 200:
                exitPending = false;
                return;
            default:
                return;
        }
    }

}
