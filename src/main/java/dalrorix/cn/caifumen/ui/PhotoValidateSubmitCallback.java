/*
 * Handles the reply to submitting the uploaded ID photos. The loading dialog is closed first on
 * every path. A status of 1 shows the message, returns RESULT_OK to the caller with an empty
 * intent and finishes; any other status shows the server message and keeps the screen open.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class PhotoValidateSubmitCallback implements ResponseListener{

	final PhotoValidateActivity activity;

	PhotoValidateSubmitCallback(PhotoValidateActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
        activity.loadingDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
        activity.loadingDialog.dismiss();
		ApiResponse result = new ApiResponse(content);
		String msg = result.getMsg();
		int code = result.getStatusCode();
		if (code == 1) {
			ToastUtils.showLong(activity, msg);
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtils.showLong(activity, result.getMsg());
		}
	}
}
