/*
 * Handles the reply to a request for the automatic bid signing page. It parses the raw JSON itself
 * and, on success, opens that page in a WebView screen. On failure it shows the server message, or
 * a network error toast when the request fails.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class SigningAutomaticBidCallback implements ResponseListener {
    final SigningAutomaticBidActivity activity;

    SigningAutomaticBidCallback(SigningAutomaticBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonRoot = new JSONObject(content);
            int code = jsonRoot.getInt("statusCode");
            // The msg key is read before the code is checked. If it is missing, a JSONException
            // ends the method with no toast and no navigation, even when the code is 1.
            String msg = jsonRoot.getString("msg");
            if (code == 1) {
                // On success, data holds the page URL. It is also kept on the activity in
                // signAutoUrl and passed on as the "sign_auto" extra.
                activity.signAutoUrl = jsonRoot.getString("data");
                Intent intent = new Intent();
                intent.setClass(activity, SigningAutomaticBidWebViewActivity.class);
                intent.putExtra("sign_auto", activity.signAutoUrl);
                activity.startActivity(intent);
            } else {
                ToastUtils.showLong(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
