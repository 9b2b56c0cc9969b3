/*
 * Decides what happens after the user taps buy on a product page, based on the server's check
 * reply and on three account states held on the app object.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProductPagerBuyCallback implements ResponseListener {

    final ProductPagerActivity activity;

    ProductPagerBuyCallback(ProductPagerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        int checkResult = new ApiResponse(content).getStatusCode();
        // The states are checked in order: real-name status, contract signing, card signing. The
        // first one still at "0" opens its prompt dialog. Only when all three are "1" does the buy
        // screen open with the project name and id. A value other than "0" or "1" at any step
        // opens nothing.
        if (checkResult == 1) {
            if("0".equals(activity.app.getReal_name_status())){
                activity.showRealNameDialog();
            } else if ("1".equals(activity.app.getReal_name_status())) {
                if("0".equals(activity.app.getPact_sign())){
                    activity.showSigningDialog();
                } else if ("1".equals(activity.app.getPact_sign())) {
                    if ("0".equals(activity.app.getSign_status())) {
                        activity.showBindCardDialog();
                    } else if ("1".equals(activity.app.getSign_status())) {
                        Intent intent = new Intent();
                        intent.setClass(activity, BuyActivity.class);
                        intent.putExtra("projectName", activity.projectName);
                        intent.putExtra("projectId", activity.projectId);
                        activity.startActivity(intent);
                    }
                }
            }
        } else {
            // Any other check status goes to login, which is started for a result with request
            // code 5.
            Intent intent = new Intent();
            intent.putExtra("from_buy", "6");
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }
}
