/*
 * Handles the reply to RechargeActivity's bank-card lookup. The loading dialog is closed on both
 * outcomes. On success the card's name, number and code are copied into the activity's fields, and
 * its bank name and card tail views are filled. The callback writes straight into
 * RechargeActivity's package-visible fields, so loadingDialog, bankNameText and cardTailText must
 * exist before the reply arrives.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class BankCardCallback implements ResponseListener {
    final RechargeActivity activity;

    BankCardCallback(RechargeActivity paramRechargeActivity) {
        this.activity = paramRechargeActivity;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        // The dialog is dismissed before anything else, so a network failure does not leave it on
        // screen; a fixed network error string is shown rather than server text.
        this.activity.loadingDialog.dismiss();
        ToastUtils.showLong(this.activity, this.activity.getString(R.string.network_error));
        paramThrowable.printStackTrace();
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        this.activity.loadingDialog.dismiss();
        ApiResponse localApiResponse = new ApiResponse(paramString);
        // Only status code 1 counts as success; any other code shows the server's message instead.
        if (localApiResponse.getStatusCode() == 1) {
            try {
                this.activity.bankName = localApiResponse.getData().getString("bank_name");
                this.activity.bankNo = localApiResponse.getData().getString("bank_no");
                this.activity.bankCode = localApiResponse.getData().getString("bank_code");
                // Puts 尾号 in front of the last four characters of bank_no, so a number ending 6789
                // becomes 尾号6789; bank_no needs at least four characters, or substring throws an
                // exception the JSONException handler does not catch.
                this.activity.cardTail = ("尾号" + this.activity.bankNo.substring(this.activity.bankNo.length() - 4, this.activity.bankNo.length()));
                String bankName = this.activity.bankName;
                // Only these nine codes set bankNameText; any other code leaves the view's earlier
                // text unchanged.
                if ("ICBC".equals(bankName)) {
                    this.activity.bankNameText.setText("工商银行");
                }
                if ("ABC".equals(bankName)) {
                    this.activity.bankNameText.setText("农业银行");
                }
                if ("BOC".equals(bankName)) {
                    this.activity.bankNameText.setText("中国银行");
                }
                if ("CCB".equals(bankName)) {
                    this.activity.bankNameText.setText("建设银行");
                }
                if ("COMM".equals(bankName)) {
                    this.activity.bankNameText.setText("交通银行");
                }
                if ("CITIC".equals(bankName)) {
                    this.activity.bankNameText.setText("中信银行");
                }
                if ("CIB".equals(bankName)) {
                    this.activity.bankNameText.setText("兴业银行");
                }
                if ("CEB".equals(bankName)) {
                    this.activity.bankNameText.setText("光大银行");
                }
                if ("CMBC".equals(bankName)) {
                    this.activity.bankNameText.setText("民生银行");
                }
                this.activity.cardTailText.setText(this.activity.cardTail);
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                return;
            }
        }
        ToastUtils.showLong(this.activity, localApiResponse.getMsg());
    }
}
