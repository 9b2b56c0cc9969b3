/*
 * Handles the server's reply to a request for an SMS verification code. On success it starts the
 * resend countdown and tells the user which number the code went to.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.Toast;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class RegisterPhoneCodeCallback implements ResponseListener {
    final RegisterPhoneActivity activity;

    final String phone;

    RegisterPhoneCodeCallback(RegisterPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.loadingDialog.dismiss();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The content is parsed twice, once for the status code and once for the message.
        int code = new ApiResponse(content).getStatusCode();
        String msg = new ApiResponse(content).getMsg();
        if (code == 1) {
            // Starting the countdown here, and only on success, keeps the get-code button enabled
            // when the server refuses to send.
            activity.countDownTimer.start();
            Toast.makeText(activity, "已发送验证码到" + phone, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        // The dialog is closed after either toast, so it stays up until the reply has been
        // handled.
        activity.loadingDialog.dismiss();
    }
}
