package dalrorix.cn.caifumen.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.net.model.ApiListResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProjectProfitListCallback implements ResponseListener {
    final ProjectProfitActivity activity;

    ProjectProfitListCallback(ProjectProfitActivity paramProjectProfitActivity) {
        this.activity = paramProjectProfitActivity;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        this.activity.refreshLayout.setRefreshing(false);
        String str = new ApiListResponse(paramString).getMsg();
        ToastUtils.showLong(this.activity, str);
        paramThrowable.printStackTrace();
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        this.activity.refreshLayout.setRefreshing(false);
        ApiListResponse localApiListResponse = new ApiListResponse(paramString);
        if (localApiListResponse.getStatusCode() != 1) {
            ToastUtils.showLong(this.activity, localApiListResponse.getMsg());
            return;
        }
        String str1 = localApiListResponse.getData();
        try {
            JSONArray localJSONArray = new JSONArray(str1);
            for (int i = 0; i < localJSONArray.length(); i++) {
                JSONObject localJSONObject1 = localJSONArray.getJSONObject(i);
                int j = localJSONObject1.getJSONObject("opt_date").getInt("year") + 1900;
                String str2 = String.valueOf(localJSONObject1.getJSONObject("opt_date").getInt("month") + 1);
                String str3 = localJSONObject1.getJSONObject("opt_date").getString("date");
                StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append(String.valueOf(j)).append("-").append(str2).append("-").append(str3).append("");
                String str4 = localStringBuilder.toString();
                double d = localJSONObject1.getDouble("amount");
                this.activity.amounts.add(Double.valueOf(d));
                this.activity.dates.add(str4);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.setAdapter(this.activity.adapter);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
