/*
 * Handles the reply to a bound-bank-card lookup for the withdraw screen. Every path first
 * dismisses the bank-card dialog. On a statusCode of 1 it copies the bank name, number and code
 * from the reply's data into fields of WithdrawActivity, then shows the bank name and the card's
 * last four digits. Any other code toasts the server's message, and a network failure toasts a
 * generic error.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class BankInfoCallback implements ResponseListener {

	final WithdrawActivity activity;

	BankInfoCallback(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, String errorMsg) {
		activity.bandCardDialog.dismiss();
		ToastUtils.showLong(activity, activity.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		activity.bandCardDialog.dismiss();
		ApiResponse res = new ApiResponse(responseBody);
		int status = res.getStatusCode();

		if (status == 1) {
			try {
				activity.bankName = res.getData().getString("bank_name");
				activity.bankNo = res.getData().getString("bank_no");
				activity.bankCode = res.getData().getString("bank_code");

				// Takes the last four characters, so bankNo must have at least four of them; a
				// number ending in 1234 gives cardTail "尾号1234".
				String subNo = activity.bankNo.substring(activity.bankNo.length() - 4, activity.bankNo.length());
				activity.cardTail = "尾号" + subNo;
				// Maps the bank code to its Chinese display name; a code not listed here leaves
				// bankNameView's text unchanged.
				switch (activity.bankName) {
				case "ICBC":
					activity.bankNameView.setText("工商银行");
					break;
				case "ABC":
					activity.bankNameView.setText("农业银行");
					break;
				case "BOC":
					activity.bankNameView.setText("中国银行");
					break;
				case "CCB":
					activity.bankNameView.setText("建设银行");
					break;
				case "COMM":
					activity.bankNameView.setText("交通银行");
					break;
				case "CITIC":
					activity.bankNameView.setText("中信银行");
					break;
				case "CIB":
					activity.bankNameView.setText("兴业银行");
					break;
				case "CEB":
					activity.bankNameView.setText("光大银行");
					break;
				case "CMBC":
					activity.bankNameView.setText("民生银行");
					break;

				default:
					break;
				}
				activity.bankNoView.setText(activity.cardTail);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.bandCardDialog.dismiss();
			ToastUtils.showLong(activity, res.getMsg());
		}

	}

}
