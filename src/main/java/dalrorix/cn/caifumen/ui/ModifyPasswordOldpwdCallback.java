/*
 * Handles the server reply to checking the current password. A status of 1 opens the new-password
 * screen and leaves this one open beneath it; any other status shows the server message, which is
 * also kept in msg. A network failure shows a generic error.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ModifyPasswordOldpwdCallback implements ResponseListener{

	final ModifyPasswordOldpwdActivity activity;

    String msg;
  
	ModifyPasswordOldpwdCallback(ModifyPasswordOldpwdActivity activity){

		this.activity=activity;
		// Starts empty, so msg is not null before a reply arrives.
		msg="";
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.loadingDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ApiResponse result = new ApiResponse(content);
		int code = result.getStatusCode();
        msg=result.getMsg();
		activity.loadingDialog.dismiss();
		if (code == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, ModifyPasswordConfirmActivity.class);
			activity.startActivity(intent);
		} else {
			ToastUtils.showLong(activity, msg);
		}
	}
}
