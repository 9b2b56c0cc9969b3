/*
 * Handles the reply to the identity upload, reading and changing the progress dialog and app state
 * of the IdValidateActivity it was given.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class IdValidateUploadCallback implements ResponseListener {

	final IdValidateActivity activity;

	IdValidateUploadCallback(IdValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// The dialog is closed before anything else on both paths, so it does not stay up after a
		// reply.
		activity.progressDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.progressDialog.dismiss();
		ApiResponse result = new ApiResponse(content);
		String msg = result.getMsg();
		// Status 1 marks success: the real-name status becomes "1", the signing screen opens and
		// this screen finishes. Any other code only shows the server's msg.
		if (result.getStatusCode() == 1) {
			ToastUtils.showLong(activity, msg);
			activity.app.setReal_name_status("1");
			Intent intent = new Intent();
			intent.setClass(activity, SigningAutomaticBidActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.showLong(activity, msg);
		}
	}
}
