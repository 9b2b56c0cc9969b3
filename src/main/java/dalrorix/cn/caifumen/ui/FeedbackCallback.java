/*
 * Handles the reply to a feedback submission. The loading dialog closes on every outcome; a
 * statusCode of 1 thanks the user and closes FeedbackActivity, and any other code shows the server
 * message.
 */
package dalrorix.cn.caifumen.ui;

import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class FeedbackCallback implements ResponseListener{

	final FeedbackActivity activity;
	
	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t, String errorMsg) {
		// A network failure only closes the dialog and shows nothing to the user.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		activity.loadingDialog.dismiss();
		ApiResponse res = new ApiResponse(responseBody);
		if (res.getStatusCode() == 1) { // 操作成功
			ToastUtils
					.showLong(activity, "提交成功，感谢您的宝贵意见");
			activity.finish();
		} else {
			ToastUtils.showLong(activity, res.getMsg());
		}

	}
}
