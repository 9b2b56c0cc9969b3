/*
 * Handles the account reply for ProfilePagerFragment, using the phone number given at
 * construction. Both outcomes stop the pull-to-refresh spinner. On success it stores the identity
 * fields in the fragment, masks the ID number, name and phone for display, and shows the total and
 * available funds to two decimals. Status 3 sends the user to LoginActivity for a result, and any
 * other code shows nothing.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProfileAccountCallback implements ResponseListener {
    final ProfilePagerFragment fragment;
    final String phone;

    ProfileAccountCallback(ProfilePagerFragment paramProfilePagerFragment, String paramString) {
        this.fragment = paramProfilePagerFragment;
        this.phone = paramString;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        this.fragment.refreshLayout.setRefreshing(false);
        ToastUtils.showLong(this.fragment.getActivity(), this.fragment.getString(R.string.network_error));
        paramThrowable.printStackTrace();
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        this.fragment.refreshLayout.setRefreshing(false);
        ApiResponse localApiResponse = new ApiResponse(paramString);
        // The code is stored on the fragment before branching, so it reflects this reply even when
        // parsing fails later.
        this.fragment.statusCode = localApiResponse.getStatusCode();
        if (this.fragment.statusCode == 1) {
            try {
                JSONObject fundAccount = new JSONObject(localApiResponse.getData().getString("fundAccount"));
                this.fragment.userStatus = localApiResponse.getData().getString("user_status");
                // The literal string null, rather than a JSON object, means there is no status
                // record; only the prompt text is set, and certifyStatus and the masked fields
                // keep their earlier values.
                if ("null".equals(this.fragment.userStatus)) {
                    this.fragment.userNameText.setText("请先实名认证");
                } else {
                    JSONObject userStatusJson = new JSONObject(localApiResponse.getData().getString("user_status"));
                    this.fragment.certifyStatus = userStatusJson.getString("certify_status");
                    this.fragment.pactSign = userStatusJson.getString("pact_sign");
                    this.fragment.signStatus = userStatusJson.getString("sign_status");
                    this.fragment.certValidTime = userStatusJson.getString("cert_valid_time");
                    this.fragment.certNo = userStatusJson.getString("cert_no");
                    String certNoHead = this.fragment.certNo.substring(0, 3);
                    String certNoTail = this.fragment.certNo.substring(this.fragment.certNo.length() - 4, this.fragment.certNo.length());
                    // Keeps the first three and last four characters of cert_no around eleven
                    // asterisks; cert_no needs at least four characters, or substring throws
                    // outside the JSONException handler.
                    this.fragment.maskedCertNo = (certNoHead + "***********" + certNoTail);
                    String userName = userStatusJson.getString("yzz_user_name");
                    String nameTail = userName.substring(userName.length() - 1, userName.length());
                    // Only the last character of the name is shown, after one asterisk; an empty
                    // name makes substring throw.
                    this.fragment.maskedUserName = ("*" + nameTail);
                    this.fragment.userNameText.setText(this.fragment.maskedUserName);
                }
                double amount = fundAccount.getDouble("amount");
                // The pattern always prints two decimals and no grouping, so 1234.5 becomes
                // 1234.50.
                String formattedAmount = new DecimalFormat("######0.00").format(amount);
                // income is read but its value is discarded; if the key is missing this still
                // throws JSONException and skips all the display updates below.
                fundAccount.getDouble("income");
                double validFunds = fundAccount.getDouble("valid_funds");
                String formattedValidFunds = new DecimalFormat("######0.00").format(validFunds);
                // Keeps the first three and last four characters with four asterisks between, so
                // an eleven-character value abcdefghijk shows as abc****hijk.
                String maskedPhone = this.phone.substring(0, 3) + "****" + this.phone.substring(this.phone.length() - 4, this.phone.length());
                this.fragment.phoneText.setText(maskedPhone);
                this.fragment.amountText.setText(formattedAmount);
                this.fragment.validFundsText.setText(formattedValidFunds);
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                return;
            }
        }
        // Status 3 shows the server message and opens LoginActivity with request code 5 and a
        // from_profile extra, so the fragment's onActivityResult receives the return.
        if (this.fragment.statusCode == 3) {
            ToastUtils.showLong(this.fragment.getActivity(), localApiResponse.getMsg());
            Intent localIntent = new Intent();
            localIntent.putExtra("from_profile", "5");
            localIntent.setClass(this.fragment.getActivity(), LoginActivity.class);
            this.fragment.startActivityForResult(localIntent, 5);
        }
    }
}
