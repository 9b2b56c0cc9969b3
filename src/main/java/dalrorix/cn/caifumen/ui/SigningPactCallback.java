/*
 * Handles the reply that reports whether the pact has been signed. It records the result in the
 * app object and, if signed, moves on to the card control screen.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class SigningPactCallback implements ResponseListener {
    final SigningAutomaticBidWebViewActivity activity;

    SigningPactCallback(SigningAutomaticBidWebViewActivity activity) {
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
            // The keys statusCode, msg and data must all be present. A missing one throws before
            // any branch runs, so nothing is stored or shown.
            JSONObject jsonRoot = new JSONObject(content);
            int code = jsonRoot.getInt("statusCode");
            String msg = jsonRoot.getString("msg");
            String data = jsonRoot.getString("data");
            if (code == 1) {
                // A data value of exactly "1" means signed. Any other value, including null or a
                // different string, stores "0" and shows the server message.
                if ("1".equals(data)) {
                    activity.app.setPact_sign("1");
                    Intent intent = new Intent();
                    intent.setClass(activity, CardControlActivity.class);
                    // The WebView screen is not finished, so Back from card control returns to it.
                    activity.startActivity(intent);
                } else {
                    activity.app.setPact_sign("0");
                    ToastUtils.showLong(activity, msg);
                }
            } else {
                ToastUtils.showLong(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
