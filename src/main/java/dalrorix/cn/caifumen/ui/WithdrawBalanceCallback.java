/*
 * Loads the withdrawable balance for WithdrawActivity and stores the raw data value as
 * availableAmount. On a statusCode of 1 it enables the withdraw-all control and shows the amount
 * with two decimals as the input hint; other codes toast the message. The balance dialog is
 * dismissed on success, on a server error code and on a JSON error.
 */
package dalrorix.cn.caifumen.ui;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class WithdrawBalanceCallback implements ResponseListener {

	final WithdrawActivity activity;

	WithdrawBalanceCallback(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, String errorMsg) {
		activity.validFundsDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			int status = jsonObject.getInt("statusCode");
			String msg = jsonObject.getString("msg");
			activity.availableAmount = jsonObject.getString("data");

			if (status == 1) {
				activity.allWithdrawView.setClickable(true);
				// The pattern keeps at least one integer digit and exactly two decimals, so
				// "1234.5" becomes "1234.50" and ".5" becomes "0.50".
				DecimalFormat df = new DecimalFormat("######0.00");
				String amount = df.format(Double.parseDouble(activity.availableAmount));

				activity.amountEdit.setHint("最多" + amount + "元");

				activity.validFundsDialog.dismiss();
			} else {
				ToastUtils.showLong(activity, msg);
				activity.validFundsDialog.dismiss();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.validFundsDialog.dismiss();
		}
	}
}
