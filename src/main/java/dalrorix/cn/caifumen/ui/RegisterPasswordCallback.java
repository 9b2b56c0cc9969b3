/*
 * Handles the server's reply after the user sets a password during registration. On success it
 * saves the new credentials and resets the account's status flags, then moves on to identity
 * validation. On failure the stored login name and password are cleared. A network error only
 * closes the dialog and shows a toast.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class RegisterPasswordCallback implements ResponseListener {
    final RegisterPasswordActivity activity;
    /**
     * The password the user entered. It is kept here because the reply does not return it, and it
     * is saved only if the server accepts it.
     */
    final String password;

    RegisterPasswordCallback(RegisterPasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.loadingDialog.dismiss();
        String msg = new ApiResponse(content).getMsg();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        ApiResponse response = new ApiResponse(content);
        int code = response.getStatusCode();
        // The dialog is dismissed after the code has been read but before branching, so it closes
        // for any reply that reaches onSuccess.
        activity.loadingDialog.dismiss();
        if (code == 1) {
            // The phone number and sid come from the fields of RegisterPasswordActivity, which
            // RegisterPhoneVerifyCallback passed to it as extras.
            activity.cfmApp.setSharedPreLoginName(activity.phoneNo);
            activity.cfmApp.setSharedPreLoginPwd(password);
            activity.cfmApp.setSharedPreSid(activity.sid);
            // A new account starts with its real-name, certification, pact-sign and card-sign
            // flags all set to "0".
            activity.cfmApp.setReal_name_status("0");
            activity.cfmApp.setCertify_status("0");
            activity.cfmApp.setPact_sign("0");
            activity.cfmApp.setSign_status("0");

            Intent intent = new Intent();
            intent.setClass(activity, IdValidateActivity.class);
            activity.startActivity(intent);
            // finish() removes the password screen, so Back from identity validation skips it.
            activity.finish();
        } else {
            ToastUtils.showLong(activity, response.getMsg());
            // On a rejected reply, both the stored login name and the stored password are set to
            // empty strings.
            activity.cfmApp.setSharedPreLoginName("");
            activity.cfmApp.setSharedPreLoginPwd("");
        }
    }
}
