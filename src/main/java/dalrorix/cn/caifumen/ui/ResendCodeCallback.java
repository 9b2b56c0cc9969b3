/*
 * Handles the reply to a request for a password-reset code. The progress dialog closes on every
 * path. A statusCode of 1 starts the activity's countdown timer, which locks the code button, and
 * names the phone in a toast; any other code shows the server message.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.Toast;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ResendCodeCallback implements ResponseListener{

	final ForgetPwdPhoneActivity activity;
	
	final String phone;
	
	ResendCodeCallback(ForgetPwdPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onFailure(Throwable t, String responseBody) {
		activity.progressDialog.dismiss();
		@SuppressWarnings("unused")
		String msg = new ApiResponse(responseBody).getMsg();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		activity.progressDialog.dismiss();
		int status = new ApiResponse(responseBody).getStatusCode();
		if (status == 1) {
			// The timer starts only after a successful send, so the button stays usable when
			// sending fails.
			activity.countDownTimer.start();
			Toast.makeText(activity, "已发送验证码到" + phone, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, new ApiResponse(responseBody).getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

}
