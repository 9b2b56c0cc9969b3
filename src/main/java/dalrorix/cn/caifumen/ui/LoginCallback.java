/*
 * Handles the login response for LoginActivity. On status 1 it copies the user id, sid, share code
 * and status fields into the application object and saves the entered account and password. It
 * then either returns RESULT_OK to the screen that started the login or opens MainActivity. Status
 * 2 means a wrong password: a dialog is shown and the password field and saved credentials are
 * cleared. Any other status shows the server message and also clears the saved credentials.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class LoginCallback implements ResponseListener {
    final LoginActivity activity;
    final String account;
    final String password;

    LoginCallback(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The dialog is closed first so the activity is usable again after a network failure.
        activity.loadingDialog.dismiss();
        ApiResponse response = new ApiResponse(content);
        String msg = response.getMsg();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.loadingDialog.dismiss();
        ApiResponse response = new ApiResponse(content);
        int code = response.getStatusCode();
        if (code == 1) {
            try {
                // Every field is read before the first setter runs. A missing field therefore
                // throws JSONException before anything is stored and before any screen change.
                String userId = response.getData().getString("id");
                String sid = response.getData().getString("sid");
                String shareCode = response.getData().getString("share_code");
                String realNameStatus = response.getData().getString("real_name_status");
                // When user_status reads as the text "null", the nested parse is skipped. The app
                // object's certify, pact and sign values are then left as they were.
                if (!response.getData().getString("user_status").equals("null")) {
                    JSONObject userStatusJson = new JSONObject(response.getData().getString("user_status"));
                    String certifyStatus = userStatusJson.getString("certify_status");
                    String pactSign = userStatusJson.getString("pact_sign");
                    String signStatus = userStatusJson.getString("sign_status");
                    activity.cfmApp.setCertify_status(certifyStatus);
                    activity.cfmApp.setPact_sign(pactSign);
                    activity.cfmApp.setSign_status(signStatus);
                }
                activity.cfmApp.setReal_name_status(realNameStatus);
                activity.cfmApp.setShareCode(shareCode);
                activity.cfmApp.setSharedPreLoginName(account);
                activity.cfmApp.setSharedPreLoginPwd(password);
                activity.cfmApp.setUserId(userId);
                activity.cfmApp.setSharedPreSid(sid);
                ToastUtils.showLong(activity, "登录成功");
                Intent intent = new Intent();
                // Each of the three from values ("6", "7", "5") sends RESULT_OK back and closes
                // this screen. MineOverLoadCallback launches login with from_mine "7". Otherwise
                // MainActivity is opened with Tag "1" and FLAG_ACTIVITY_CLEAR_TOP, which finishes
                // activities above an existing MainActivity instance.
                if ("6".equals(activity.fromBuy)) {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if ("7".equals(activity.fromMine)) {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if ("5".equals(activity.fromProfile)) {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    intent.putExtra("Tag", "1");
                    intent.setClass(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code == 2) {
            activity.textDialog.setMsg("登录密码错误，请重新输入");
            activity.textDialog.show();
            // Both the input and the stored name and password are emptied, so the rejected
            // credentials are not kept.
            activity.passwordInput.setText("");
            activity.cfmApp.setSharedPreLoginName("");
            activity.cfmApp.setSharedPreLoginPwd("");
        } else {
            ToastUtils.showLong(activity, response.getMsg());
            activity.cfmApp.setSharedPreLoginName("");
            activity.cfmApp.setSharedPreLoginPwd("");
        }
    }

}
