/*
 * Handles the reply to a confirmed withdrawal. After closing the loading dialog, a statusCode of 1
 * toasts success and opens WithdrawResultActivity with the activity's amount and delay. Other
 * codes show the server message in the activity's message dialog instead of a toast.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class WithdrawConfirmCallback implements ResponseListener {

	final WithdrawConfirmActivity activity;

	WithdrawConfirmCallback(WithdrawConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, String errorMsg) {
		activity.loadingDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		activity.loadingDialog.dismiss();
		ApiResponse res = new ApiResponse(responseBody);
		String msg = res.getMsg();
		int status = res.getStatusCode();

		if (status == 1) {
			ToastUtils.showLong(activity, "提现成功");

			Intent intent = new Intent();
			intent.setClass(activity, WithdrawResultActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("amount", activity.withdrawAmount);
			intent.putExtra("delay", activity.delay);
			activity.startActivity(intent);
			// Finishing after starting the result screen removes the confirm screen, so the user
			// cannot go back to it.
			activity.finish();
		} else {
			activity.msgDialog.setMsg(msg);
			activity.msgDialog.show();
		}
	}

}
