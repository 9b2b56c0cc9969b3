/*
 * Drives the register screen's get-code button as a countdown. The button is disabled and shows
 * the seconds left on each tick, and is re-enabled with retry text when the countdown ends.
 */
package dalrorix.cn.caifumen.ui;

import android.os.CountDownTimer;

class SendCodeTimer extends CountDownTimer {
    final RegisterPhoneActivity activity;

    public SendCodeTimer(RegisterPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText("重新获取");
        activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setClickable(false);
        // Integer division drops the fraction. For example, 59,500 ms remaining shows as "59秒".
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒");
    }
}
