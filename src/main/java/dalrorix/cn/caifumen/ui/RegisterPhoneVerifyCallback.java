/*
 * Handles the server's reply after a phone number and its code have been checked. It reads the
 * account fields from the reply data and then opens the password screen with the phone number and
 * sid. If the reply is rejected, the server message is shown instead.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class RegisterPhoneVerifyCallback implements ResponseListener {
    final RegisterPhoneActivity activity;

    RegisterPhoneVerifyCallback(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.loadingDialog.dismiss();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        ApiResponse response = new ApiResponse(content);
        // These start as empty strings so that any field not yet read when a JSONException occurs
        // is passed on as "".
        String phoneNo = "";
        String sid = "";
        String userId = "";
        int code = response.getStatusCode();
        // The reads run in order and stop at the first missing key. The share code is stored only
        // if all four fields are present.
        try {
            phoneNo = response.getData().getString("mobile_phone");
            sid = response.getData().getString("sid");
            userId = response.getData().getString("userId");
            // The share code is saved into the app object right away, before the status code has
            // been checked.
            String shareCode = response.getData().getString("share_code");
            activity.cfmApp.setShareCode(shareCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("result", phoneNo + "****" + userId);
        // The dialog is closed only after the reply has been fully parsed and logged.
        activity.loadingDialog.dismiss();

        if (code == 1) {
            Intent intent = new Intent();
            intent.putExtra("phoneNo", phoneNo);
            intent.putExtra("sid", sid);
            intent.setClass(activity, RegisterPasswordActivity.class);
            // This activity is not finished, so Back from the password screen returns here.
            activity.startActivity(intent);
        } else {
            ToastUtils.showLong(activity, response.getMsg());
        }
    }
}
