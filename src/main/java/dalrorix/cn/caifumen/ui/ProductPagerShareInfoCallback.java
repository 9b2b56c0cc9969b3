/*
 * Fetches share text for a product and opens the share dialog. On status 1 the title, description,
 * link and picture address are stored on the activity, and only then is the dialog shown, so it
 * reads complete fields. Other statuses show the server message, and a network failure shows the
 * generic error.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProductPagerShareInfoCallback implements ResponseListener{

    final ProductPagerActivity activity;

    ProductPagerShareInfoCallback(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        ApiResponse result = new ApiResponse(content);
        if (result.getStatusCode() == 1) {
            // A missing key throws before showShareDialog, so no dialog appears, though fields set
            // earlier keep their values.
            try {
                activity.shareTitle = result.getData().getString("title");
                activity.shareDesc = result.getData().getString("content");
                activity.shareUrl = result.getData().getString("url");
                activity.shareImageUrl = result.getData().getString("picture");
                activity.showShareDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(activity, result.getMsg());
        }
    }
}
