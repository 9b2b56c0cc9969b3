/*
 * Loads a product's detail reply into fields on the product page and then updates its views. The
 * pull-to-refresh indicator stops on every reply. On status 1 each field is read from the data
 * object, the start and stop dates are turned into display text, and the views, buy button and
 * return-type line are filled in; any other status only shows the server message.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProductPagerDetailCallback implements ResponseListener {

    final ProductPagerActivity activity;

    ProductPagerDetailCallback(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.refreshLayout.setRefreshing(false);
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The indicator is stopped before parsing, so it stops even when the status is not 1 or
        // parsing fails.
        activity.refreshLayout.setRefreshing(false);
        ApiResponse result = new ApiResponse(content);
        activity.detailStatus = result.getStatusCode();
        if (activity.detailStatus == 1) {
            // Each read throws JSONException on a missing or mistyped key. That skips all later
            // fields and every view update below, while fields read before the failure keep their
            // new values.
            try {
                activity.expectedReturn = result.getData().getString("expected_return");
                activity.projectName = result.getData().getString("project_name");
                activity.projectCycle = result.getData().getString("project_cycle");
                activity.allowedFollowAmount = result.getData().getString("allowedFollowAmount");
                activity.withFunds = result.getData().getString("with_funds");
                activity.fixOrDivided = result.getData().getInt("fix_or_divided");
                activity.fixReturnRate = result.getData().getDouble("fix_return_rate");
                activity.excessRate = result.getData().getDouble("excess_rate");
                activity.interestType = result.getData().getString("interest_type");
                activity.followProgress = result.getData().getDouble("follow_progress");
                activity.projectIntro = result.getData().getString("project_intro");
                activity.fundsSafety = result.getData().getString("funds_safety");
                activity.startAmount = result.getData().getString("start");
                // Each date arrives as a JSON string of its own with year, month and date parts.
                // The year counts from 1900 and the month from zero, so a stored month of 0 shows
                // as 1月; the day is used as given.
                JSONObject jsonObject = new JSONObject(result.getData().getString("start_time"));
                int year = jsonObject.getInt("year") + 1900;
                int month = jsonObject.getInt("month") + 1;
                String date = jsonObject.getString("date");
                StringBuilder builder = new StringBuilder();
                builder.append(String.valueOf(year)).append("年")
                        .append(String.valueOf(month)).append("月")
                        .append(date).append("日");
                activity.startTime = builder.toString();
                JSONObject stopTimeJson = new JSONObject(result.getData()
                        .getString("stop_time"));
                int stopYear = stopTimeJson.getInt("year") + 1900;
                int stopMonth = stopTimeJson.getInt("month") + 1;
                String stopDate = stopTimeJson.getString("date");
                StringBuilder stopBuilder = new StringBuilder();
                stopBuilder.append(String.valueOf(stopYear)).append("年")
                        .append(String.valueOf(stopMonth)).append("月")
                        .append(stopDate).append("日");
                activity.stopTime = stopBuilder.toString();
                activity.startValueView.setText(activity.getResources().getString(R.string.yuan_value,
                        activity.startAmount));

                // Only a progress of exactly 100 turns the buy button into a sold-out label, with
                // its own colours, that ignores taps.
                if (activity.followProgress == 100.00) {
                    activity.buyButton.setText("已售罄");
                    activity.buyButton.setTextColor(activity.getResources().getColor(R.color.buy_text_over));
                    activity.buyButton.setClickable(false);
                    activity.buyButton.setBackgroundColor(activity.getResources().getColor(R.color.buy_over));
                }
                activity.expectedReturnView.setText(activity.getString(R.string.expected_return_value,
                        activity.expectedReturn));
                activity.titleCenter.setText(activity.projectName);
                activity.projectCycleView.setText(activity.getString(R.string.product_month_range_value,
                        activity.projectCycle));
                activity.allowedFollowAmountView.setText(activity.getString(R.string.product_allowedFollowAmount_value,
                        activity.allowedFollowAmount));
                activity.withFundsView.setText(activity.getString(R.string.product_with_funds_value,
                        activity.withFunds));
                activity.interestTypeView.setText(activity.interestType);

                // Type 1 shows a fixed plus a shared return, so rates 8.0 and 2.5 give
                // 固定8.0％+分成2.5％; type 2 shows only the fixed part. The doubles are joined as Java
                // prints them, so whole rates keep a trailing .0.
                if (activity.fixOrDivided == 1) {
                    activity.fixOrDividedView.setText("固定"
                            + activity.fixReturnRate + "％"
                            + "+分成" + activity.excessRate + "％");
                } else if (activity.fixOrDivided == 2) {
                    activity.fixOrDividedView.setText("固定" + activity.fixReturnRate
                            + "％");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(activity, result.getMsg());
        }
    }
}
