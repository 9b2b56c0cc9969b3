/*
 * Handles the reply to a bank-card binding request from CardControlActivity. A statusCode of 1
 * records the sign status "1" on the shared app object, confirms with a toast and returns to
 * MainActivity with Tag "1". Any other code records "0" and shows the server message. The loading
 * dialog is dismissed on every reply.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.widget.Toast;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class BindCardCallback implements ResponseListener {

	final CardControlActivity activity;

	BindCardCallback(CardControlActivity activity) {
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
		int status = new ApiResponse(responseBody).getStatusCode();
		String msg = new ApiResponse(responseBody).getMsg();
		if (status == 1) {
			activity.app.setSign_status("1");// 绑定银行卡成功后更改签约状态

			Toast.makeText(activity, "银行卡设置成功", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent();
			intent.putExtra("Tag", "1");
			intent.setClass(activity, MainActivity.class);
			// Reuses an existing MainActivity and clears the screens above it instead of stacking
			// a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			activity.app.setSign_status("0");// 绑定银行卡失败后更改签约状态
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.dismiss();
	}

}
