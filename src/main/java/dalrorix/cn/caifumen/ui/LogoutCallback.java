/*
 * Handles the server's reply to a logout request made from the user settings screen. Both outcomes
 * first dismiss the activity's loading dialog. If the reply succeeds, the stored session is
 * cleared and the user goes back to the main screen. If it does not, the server's message is
 * shown.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class LogoutCallback implements ResponseListener {
    final UserSettingActivity activity;

    LogoutCallback(UserSettingActivity activity) {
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
        // The dialog is dismissed before the reply is parsed, so it closes on every server reply,
        // not only on success.
        activity.loadingDialog.dismiss();
        ApiResponse response = new ApiResponse(content);
        int code = response.getStatusCode();
        String msg = response.getMsg();
        // A status code of 1 means success. On success the stored password, sid, user id and share
        // code are overwritten with empty strings, which ends the local session.
        if (code == 1) {
            ToastUtils.showLong(activity, "退出登录成功！");
            activity.app.setSharedPreLoginPwd("");
            activity.app.setSharedPreSid("");
            activity.app.setUserId("");
            activity.app.setShareCode("");
            Intent intent = new Intent();
            // A Tag of "1" marks this launch as coming from logout. SplashRunnable sends "0" for a
            // normal start.
            intent.putExtra("Tag", "1");
            intent.setClass(activity, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
            // task, so Back does not return to the logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.showLong(activity, msg);
        }
    }
}
