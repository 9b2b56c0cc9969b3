/*
 * Loads the account record list for RecordActivity and fills six parallel lists (type, remark,
 * withdraw delay, amount, date, project id) that recordAdapter reads by index. Each reply replaces
 * earlier content: the lists are cleared before parsing, so RecordRefreshListener only has to
 * trigger a new load.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiListResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class RecordListCallback implements ResponseListener {
    final RecordActivity activity;

    RecordListCallback(RecordActivity paramRecordActivity) {
        this.activity = paramRecordActivity;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        this.activity.loadingDialog.dismiss();
        ToastUtils.showLong(this.activity, this.activity.getString(R.string.network_error));
        // On failure the existing lists stay as they were, and only the dialog and spinner are
        // stopped.
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        this.activity.loadingDialog.dismiss();
        // The lists are cleared for every status code, so an error reply also empties the list
        // shown; notifyDataSetChanged right after makes the adapter reflect the empty lists.
        this.activity.optTypes.clear();
        this.activity.remarks.clear();
        this.activity.withdrawDelays.clear();
        this.activity.amounts.clear();
        this.activity.dates.clear();
        this.activity.projectIds.clear();
        this.activity.recordAdapter.notifyDataSetChanged();
        this.activity.refreshLayout.setRefreshing(false);
        ApiListResponse localApiListResponse = new ApiListResponse(paramString);
        if (localApiListResponse.getStatusCode() == 1) {
            try {
                JSONArray localJSONArray = new JSONArray(localApiListResponse.getData());
                for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject record = localJSONArray.getJSONObject(i);
                    String remark = record.getString("remark");
                    String optType = record.getString("opt_type");
                    String withdrawDelay = record.getString("withdraw_delay");
                    double amount = record.getDouble("amount");
                    int projectId = record.getInt("project_id");
                    JSONObject optDate = record.getJSONObject("opt_date");
                    // The year field is stored offset by 1900 and the month counts from zero; the
                    // day is kept as sent, and nothing is zero-padded.
                    int year = optDate.getInt("year") + 1900;
                    String month = String.valueOf(optDate.getInt("month") + 1);
                    String day = optDate.getString("date");
                    StringBuilder localStringBuilder = new StringBuilder();
                    localStringBuilder.append(year).append("-").append(month).append("-").append(day);
                    String date = localStringBuilder.toString();
                    // All six lists receive one entry per record in the same order, so one index
                    // addresses one record across them; a JSONException part way keeps the records
                    // read so far.
                    this.activity.remarks.add(remark);
                    this.activity.optTypes.add(optType);
                    this.activity.withdrawDelays.add(withdrawDelay);
                    this.activity.amounts.add(amount);
                    this.activity.dates.add(date);
                    this.activity.projectIds.add(projectId);
                    // The adapter is attached inside the loop, so it is attached only when at
                    // least one record exists.
                    this.activity.recordListView.setAdapter(this.activity.recordAdapter);
                }
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                return;
            }
        }
        ToastUtils.showLong(this.activity, localApiListResponse.getMsg());
    }
}
