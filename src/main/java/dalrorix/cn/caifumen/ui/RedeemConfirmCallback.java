/*
 * Handles the server's reply to a redeem confirmation. On failure it dismisses the loading dialog
 * and shows a network error toast. On success it shows the server message and then moves to the
 * redeem result screen or stays on this one.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class RedeemConfirmCallback implements ResponseListener {
    final RedeemConfirmActivity activity;

    RedeemConfirmCallback(RedeemConfirmActivity activity) {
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
        activity.loadingDialog.dismiss();
        // The content is parsed into two separate ApiResponse objects, one to read the status code
        // and one to read the message.
        int code = new ApiResponse(content).getStatusCode();
        String msg = new ApiResponse(content).getMsg();
        // A status code of 1 means the redemption was accepted. The message is shown on both
        // branches.
        if (code == 1) {
            ToastUtils.showLong(activity, msg);

            Intent intent = new Intent();
            // The amount from the confirm screen is passed to RedeemResultActivity under the
            // "buyAmountValue" key.
            intent.putExtra("buyAmountValue",activity.buyAmount);
            intent.setClass(activity, RedeemResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // finish() removes the confirm screen, so Back from the result screen does not return
            // to it.
            activity.finish();
        } else {
            ToastUtils.showLong(activity, msg);
        }
    }
}
