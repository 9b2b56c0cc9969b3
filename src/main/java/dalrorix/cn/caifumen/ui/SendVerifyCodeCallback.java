/*
 * Handles the reply to sending a verification code for card binding in CardControlActivity. A
 * statusCode of 1 starts the resend countdown and names the phone in a toast, while any other code
 * shows the server message. The loading dialog closes after either outcome, and a network failure
 * shows a generic error.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.Toast;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class SendVerifyCodeCallback implements ResponseListener {

	final CardControlActivity activity;

	final String phone;

	SendVerifyCodeCallback(CardControlActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onFailure(Throwable t, String errorMsg) {
		activity.loadingDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		int status = new ApiResponse(responseBody).getStatusCode();
		String msg = new ApiResponse(responseBody).getMsg();
		if (status == 1) {
			activity.countDownTimer.start();
			Toast.makeText(activity, "已发送验证码到" + phone, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.dismiss();
	}

}
