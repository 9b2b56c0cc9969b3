/*
 * Handles the project summary reply for ProjectProfitActivity. On status 1 it stores the project
 * name, invested amount, fixed return rate, cycle, and total and expected profit in the activity.
 * It then shows the name and three of the amounts, each to two decimals. Any other code toasts the
 * server message.
 */
package dalrorix.cn.caifumen.ui;

import java.text.DecimalFormat;

import org.json.JSONException;

import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProjectProfitSummaryCallback implements ResponseListener {
    final ProjectProfitActivity activity;

    ProjectProfitSummaryCallback(ProjectProfitActivity paramProjectProfitActivity) {
        this.activity = paramProjectProfitActivity;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        // Failure text is taken from the failure body parsed as an ApiResponse rather than a fixed
        // network message; no spinner or dialog is touched here.
        String str = new ApiResponse(paramString).getMsg();
        ToastUtils.showLong(this.activity, str);
        paramThrowable.printStackTrace();
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        ApiResponse localApiResponse = new ApiResponse(paramString);
        if (localApiResponse.getStatusCode() == 1) {
            try {
                this.activity.projectName = localApiResponse.getData().getString("project_name");
                this.activity.investAmount = localApiResponse.getData().getDouble("invest_amount");
                this.activity.fixReturnRate = localApiResponse.getData().getDouble("fix_return_rate");
                // fix_return_rate and project_cycle are only stored on the activity; this callback
                // displays neither.
                this.activity.projectCycle = localApiResponse.getData().getInt("project_cycle");
                this.activity.totalProfit = localApiResponse.getData().getDouble("total_profit");
                this.activity.expectedProfit = localApiResponse.getData().getDouble("expect");
                // One formatter serves all three amounts, so 0 prints as 0.00 and 1500 as 1500.00.
                DecimalFormat localDecimalFormat = new DecimalFormat("######0.00");
                String expectedProfit = localDecimalFormat.format(this.activity.expectedProfit);
                String investAmount = localDecimalFormat.format(this.activity.investAmount);
                String totalProfit = localDecimalFormat.format(this.activity.totalProfit);
                this.activity.totalProfitText.setText(totalProfit);
                this.activity.projectNameText.setText(this.activity.projectName);
                this.activity.investAmountText.setText(investAmount);
                this.activity.expectedProfitText.setText(expectedProfit);
                return;
            } catch (JSONException localJSONException) {
                // A missing key ends the update; fields assigned before it keep their new values,
                // and the text views keep their old content.
                localJSONException.printStackTrace();
                return;
            }
        }
        ToastUtils.showLong(this.activity, localApiResponse.getMsg());
    }
}
