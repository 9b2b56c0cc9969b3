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
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        this.activity.loadingDialog.dismiss();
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
                    JSONObject localJSONObject1 = localJSONArray.getJSONObject(i);
                    String str1 = localJSONObject1.getString("remark");
                    String str2 = localJSONObject1.getString("opt_type");
                    String str3 = localJSONObject1.getString("withdraw_delay");
                    double d = localJSONObject1.getDouble("amount");
                    int j = localJSONObject1.getInt("project_id");
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("opt_date");
                    int k = localJSONObject2.getInt("year") + 1900;
                    String str4 = String.valueOf(localJSONObject2.getInt("month") + 1);
                    String str5 = localJSONObject2.getString("date");
                    StringBuilder localStringBuilder = new StringBuilder();
                    localStringBuilder.append(String.valueOf(k)).append("-").append(str4).append("-").append(str5);
                    String str6 = localStringBuilder.toString();
                    this.activity.remarks.add(str1);
                    this.activity.optTypes.add(str2);
                    this.activity.withdrawDelays.add(str3);
                    this.activity.amounts.add(Double.valueOf(d));
                    this.activity.dates.add(str6);
                    this.activity.projectIds.add(Integer.valueOf(j));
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
