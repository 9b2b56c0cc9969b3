/*
 * Fills the four text blocks of the safety guarantee screen from the server's reply. It shows the
 * server message when the status code is not 1, and a network error toast when the request fails.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class SafetyGuaranteeCallback implements ResponseListener {
    final SafetyGuaranteeActivity activity;

    SafetyGuaranteeCallback(SafetyGuaranteeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // No loading dialog is involved here, so a failure only shows a toast.
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        ApiResponse response = new ApiResponse(content);
        int code = response.getStatusCode();
        if (code == 1) {
            // All four strings are read before any view is set. As a result, one missing key
            // leaves all four views unchanged rather than filling only some of them.
            try {
                String supervision = response.getData().getString("supervision");
                String companySecurity = response.getData().getString("company_security");
                String projectSecurity = response.getData().getString("project_security");
                String infoSecurity = response.getData().getString("info_security");
                activity.supervisionView.setText(supervision);
                activity.companySecurityView.setText(companySecurity);
                activity.projectSecurityView.setText(projectSecurity);
                activity.infoSecurityView.setText(infoSecurity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(activity, response.getMsg());
        }
    }
}
