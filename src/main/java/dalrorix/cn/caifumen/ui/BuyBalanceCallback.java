/*
 * Handles the balance reply for the buy screen, parsing the raw JSON directly rather than through
 * ApiResponse. It stores the message in balanceMsg and, only when statusCode is 1, shows the data
 * value as a yuan amount in validFundsText.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class BuyBalanceCallback implements ResponseListener {

	final BuyActivity activity;

	BuyBalanceCallback(BuyActivity activity) {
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
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			int status = jsonObject.getInt("statusCode");
			activity.balanceMsg = jsonObject.getString("msg");
			// A missing key throws JSONException and skips the rest, so balanceMsg may already be
			// set while the balance text stays unchanged.
			String balance = jsonObject.getString("data");

			if (status == 1) {
				activity.validFundsText.setText(activity.getString(R.string.yuan_value, balance));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
