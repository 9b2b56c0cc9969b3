package dalrorix.cn.caifumen.ui;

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

    LoginCallback(LoginActivity loginactivity, String s, String s1) {
        activity = loginactivity;
        account = s;
        password = s1;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        activity.loadingDialog.dismiss();
        ApiResponse apiresponse = new ApiResponse(s);
        String s1 = apiresponse.getMsg();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(int i, String s) {
        activity.loadingDialog.dismiss();
        ApiResponse apiresponse = new ApiResponse(s);
        int j = apiresponse.getStatusCode();
        if (j == 1) {
            try {
                String s1 = apiresponse.getData().getString("id");
                String s2 = apiresponse.getData().getString("sid");
                String s3 = apiresponse.getData().getString("share_code");
                String s4 = apiresponse.getData().getString("real_name_status");
                if (!apiresponse.getData().getString("user_status").equals("null")) {
                    JSONObject jsonobject = new JSONObject(apiresponse.getData().getString("user_status"));
                    String s5 = jsonobject.getString("certify_status");
                    String s6 = jsonobject.getString("pact_sign");
                    String s7 = jsonobject.getString("sign_status");
                    activity.cfmApp.setCertify_status(s5);
                    activity.cfmApp.setPact_sign(s6);
                    activity.cfmApp.setSign_status(s7);
                }
                activity.cfmApp.setReal_name_status(s4);
                activity.cfmApp.setShareCode(s3);
                activity.cfmApp.setSharedPreLoginName(account);
                activity.cfmApp.setSharedPreLoginPwd(password);
                activity.cfmApp.setUserId(s1);
                activity.cfmApp.setSharedPreSid(s2);
                ToastUtils.showLong(activity, "登录成功");
                Intent intent = new Intent();
                if ("6".equals(activity.fromBuy)) {
                    activity.setResult(-1, intent);
                    activity.finish();
                } else if ("7".equals(activity.fromMine)) {
                    activity.setResult(-1, intent);
                    activity.finish();
                } else if ("5".equals(activity.fromProfile)) {
                    activity.setResult(-1, intent);
                    activity.finish();
                } else {
                    intent.putExtra("Tag", "1");
                    intent.setClass(activity, MainActivity.class);
                    intent.setFlags(0x4000000);
                    activity.startActivity(intent);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else if (j == 2) {
            activity.textDialog.setMsg("登录密码错误，请重新输入");
            activity.textDialog.show();
            activity.passwordInput.setText("");
            activity.cfmApp.setSharedPreLoginName("");
            activity.cfmApp.setSharedPreLoginPwd("");
        } else {
            ToastUtils.showLong(activity, apiresponse.getMsg());
            activity.cfmApp.setSharedPreLoginName("");
            activity.cfmApp.setSharedPreLoginPwd("");
        }
    }

}
