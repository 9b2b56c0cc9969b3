/*
 * Handles the reply to a recharge confirmation sent by RechargeConfirmActivity. The loading dialog
 * is closed on both outcomes; network failures toast a fixed error string.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class RechargeConfirmCallback implements ResponseListener {
    final RechargeConfirmActivity activity;

    RechargeConfirmCallback(RechargeConfirmActivity paramRechargeConfirmActivity) {
        this.activity = paramRechargeConfirmActivity;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        this.activity.loadingDialog.dismiss();
        ToastUtils.showLong(this.activity, this.activity.getString(R.string.network_error));
        paramThrowable.printStackTrace();
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        this.activity.loadingDialog.dismiss();
        ApiResponse localApiResponse = new ApiResponse(paramString);
        String msg = localApiResponse.getMsg();
        if (localApiResponse.getStatusCode() == 1) {
            ToastUtils.showLong(this.activity, "充值成功");
            Intent localIntent = new Intent();
            localIntent.setClass(this.activity, RechargeResultActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
            // RechargeResultActivity in the task. The amount extra forwards the confirm screen's
            // amount, and finish() takes the confirm screen off the back stack.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            localIntent.putExtra("amount", this.activity.amount);
            this.activity.startActivity(localIntent);
            this.activity.finish();
            return;
        }
        // Any status other than 1 shows the server message in the activity's messageDialog instead
        // of a toast, and the user stays on the confirm screen.
        this.activity.messageDialog.setMsg(msg);
        this.activity.messageDialog.show();
    }
}
