/*
 * Handles the server reply to submitting a new login password. Either reply path first closes the
 * activity's loading dialog. A status of 1 stores the new password in the app's saved login data
 * and returns to the user settings screen; any other status only shows the server's message.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ModifyPasswordConfirmCallback implements ResponseListener{

	final ModifyPasswordConfirmActivity activity;

	final String password;
  
	ModifyPasswordConfirmCallback(ModifyPasswordConfirmActivity activity,String password){

		this.activity=activity;
		this.password=password;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.loadingDialog.dismiss();
		ApiResponse response = new ApiResponse(content);
		String msg = response.getMsg();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ApiResponse result = new ApiResponse(content);
		int code = result.getStatusCode();
		activity.loadingDialog.dismiss();
		if (code == 1) {
			ToastUtils.showLong(activity, result.getMsg());
            activity.app.setSharedPreLoginPwd(password);
			Intent intent = new Intent();
			intent.setClass(activity, UserSettingActivity.class);
            // CLEAR_TOP finishes the activities stacked above an existing settings screen, so the
            // old-password screen, which stays open when it starts this one, is removed too.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.showLong(activity,result.getMsg());
		}
	}
}
