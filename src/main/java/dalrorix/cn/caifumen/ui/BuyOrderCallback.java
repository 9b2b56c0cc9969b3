/*
 * Handles the reply to a purchase order from BuyActivity. After dismissing the loading dialog it
 * always toasts the server message. A statusCode of 1 then opens BuySuccessActivity with the
 * amount bought, 4 opens NotSufficientFundsActivity, and any other code stays on the screen. A
 * network failure shows a generic error.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class BuyOrderCallback implements ResponseListener {

	final BuyActivity activity;

	BuyOrderCallback(BuyActivity activity) {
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
		int status = new ApiResponse(responseBody).getStatusCode();
		String msg = new ApiResponse(responseBody).getMsg();
		if (status == 1) {
			ToastUtils.showLong(activity, msg);
			Intent intent = new Intent();
			intent.putExtra("buy_amount", activity.buyAmount);
			intent.setClass(activity, BuySuccessActivity.class);
			activity.startActivity(intent);
		} else if (status == 4) {
			ToastUtils.showLong(activity, msg);
			Intent intent = new Intent();
			intent.setClass(activity, NotSufficientFundsActivity.class);
			activity.startActivity(intent);
		} else {
			ToastUtils.showLong(activity, msg);
		}
	}
}
