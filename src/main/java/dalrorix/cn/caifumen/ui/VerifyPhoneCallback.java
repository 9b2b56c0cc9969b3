/*
 * Handles the reply to verifying the phone in the forgot-password flow. It reads the session id
 * from the reply's data. On a statusCode of 1 it opens ForgetPwdPasswordActivity with that sid and
 * the phone number; other codes show the server message.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class VerifyPhoneCallback implements ResponseListener {

	final ForgetPwdPhoneActivity activity;

	final String phone;

	VerifyPhoneCallback(ForgetPwdPhoneActivity activity, String phone) {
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
		ApiResponse res = new ApiResponse(responseBody);

		String sid = "";
		int code = res.getStatusCode();

		// sid is read before the status check and stays "" if the key is missing, so a success
		// reply without a sid still moves on with an empty value.
		try {
			sid = res.getData().getString("sid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
		if (code == 1) {
			Intent intent = new Intent();
			intent.putExtra("sid", sid);
			intent.putExtra("mobilePhone", phone);
			intent.setClass(activity, ForgetPwdPasswordActivity.class);
			activity.startActivity(intent);

		} else {
			ToastUtils.showLong(activity, res.getMsg());

		}
	}
}
