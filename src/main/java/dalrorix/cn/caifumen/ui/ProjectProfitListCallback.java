/*
 * Parses the profit-detail list reply for ProjectProfitActivity and appends each entry's date
 * string and amount to the activity's parallel lists, which ProjectProfitAdapter reads. The
 * callback never clears those lists itself; ProjectProfitRefreshListener clears them before
 * requesting a reload.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.net.model.ApiListResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProjectProfitListCallback implements ResponseListener {
    final ProjectProfitActivity activity;

    ProjectProfitListCallback(ProjectProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        this.activity.refreshLayout.setRefreshing(false);
        // The failure message comes from parsing the failure body as a list response, not from a
        // fixed network error string.
        String msg = new ApiListResponse(content).getMsg();
        ToastUtils.showLong(this.activity, msg);
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        this.activity.refreshLayout.setRefreshing(false);
        ApiListResponse response = new ApiListResponse(content);
        if (response.getStatusCode() != 1) {
            ToastUtils.showLong(this.activity, response.getMsg());
            return;
        }
        String data = response.getData();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The year field is stored offset by 1900 and the month counts from zero, so a
                // month field of 8 prints as 9; the day is kept as sent, and no part is
                // zero-padded.
                int year = jsonObject.getJSONObject("opt_date").getInt("year") + 1900;
                String month = String.valueOf(jsonObject.getJSONObject("opt_date").getInt("month") + 1);
                String day = jsonObject.getJSONObject("opt_date").getString("date");
                StringBuilder builder = new StringBuilder();
                builder.append(year).append("-").append(month).append("-").append(day).append("");
                String date = builder.toString();
                double amount = jsonObject.getDouble("amount");
                // amounts and dates are appended together so their indexes stay paired; a parse
                // error part way leaves the entries before it in place.
                this.activity.amounts.add(amount);
                this.activity.dates.add(date);
                // The adapter is notified and attached again after each entry, so an empty array
                // triggers neither call.
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.setAdapter(this.activity.adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
