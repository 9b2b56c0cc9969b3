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
        this.fragment.statusCode = localApiResponse.getStatusCode();
        if (this.fragment.statusCode == 1) {
            try {
                JSONObject localJSONObject1 = new JSONObject(localApiResponse.getData().getString("fundAccount"));
                this.fragment.userStatus = localApiResponse.getData().getString("user_status");
                if ("null".equals(this.fragment.userStatus)) {
                    this.fragment.userNameText.setText("请先实名认证");
                } else {
                    JSONObject localJSONObject3 = new JSONObject(localApiResponse.getData().getString("user_status"));
                    this.fragment.certifyStatus = localJSONObject3.getString("certify_status");
                    this.fragment.pactSign = localJSONObject3.getString("pact_sign");
                    this.fragment.signStatus = localJSONObject3.getString("sign_status");
                    this.fragment.certValidTime = localJSONObject3.getString("cert_valid_time");
                    this.fragment.certNo = localJSONObject3.getString("cert_no");
                    String str1 = this.fragment.certNo.substring(0, 3);
                    String str2 = this.fragment.certNo.substring(this.fragment.certNo.length() - 4, this.fragment.certNo.length());
                    this.fragment.maskedCertNo = (str1 + "***********" + str2);
                    String str3 = localJSONObject3.getString("yzz_user_name");
                    String str4 = str3.substring(str3.length() - 1, str3.length());
                    this.fragment.maskedUserName = ("*" + str4);
                    this.fragment.userNameText.setText(this.fragment.maskedUserName);
                }
                double d1 = localJSONObject1.getDouble("amount");
                String str5 = new DecimalFormat("######0.00").format(d1);
                localJSONObject1.getDouble("income");
                double d3 = localJSONObject1.getDouble("valid_funds");
                String str6 = new DecimalFormat("######0.00").format(d3);
                String str7 = this.phone.substring(0, 3) + "****" + this.phone.substring(this.phone.length() - 4, this.phone.length());
                this.fragment.phoneText.setText(str7);
                this.fragment.amountText.setText(String.valueOf(str5));
                this.fragment.validFundsText.setText(String.valueOf(str6));
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                return;
            }
        }
        if (this.fragment.statusCode == 3) {
            ToastUtils.showLong(this.fragment.getActivity(), localApiResponse.getMsg());
            Intent localIntent = new Intent();
            localIntent.putExtra("from_profile", "5");
            localIntent.setClass(this.fragment.getActivity(), LoginActivity.class);
            this.fragment.startActivityForResult(localIntent, 5);
        }
    }
}
