/*
 * Handles the reply to setting a new password after phone verification. On a statusCode of 1 it
 * saves the phone, the new password and the session id into the app's stored login. It then opens
 * LoginActivity, clearing the screens above it, and finishes. Otherwise it shows the server
 * message and blanks the stored login name and password.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ResetPasswordCallback implements ResponseListener{

	final ForgetPwdPasswordActivity activity;
	
	final String password;
	
	ResetPasswordCallback(ForgetPwdPasswordActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}
	
	@Override
	public void onFailure(Throwable t, String responseBody) {
		activity.progressDialog.dismiss();
		String msg = new ApiResponse(responseBody).getMsg();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		ApiResponse res = new ApiResponse(responseBody);
		int code = res.getStatusCode();
		activity.progressDialog.dismiss();
		if (code == 1) {
			// These values are stored before LoginActivity is started.
			activity.app.setSharedPreLoginName(activity.mobilePhone);
			activity.app.setSharedPreLoginPwd(password);
			activity.app.setSharedPreSid(activity.sid);

			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.showLong(activity, res.getMsg());
			activity.app.setSharedPreLoginName("");
			activity.app.setSharedPreLoginPwd("");
		}
	}
}
