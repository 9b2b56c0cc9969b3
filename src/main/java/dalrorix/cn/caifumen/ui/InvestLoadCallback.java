package dalrorix.cn.caifumen.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiListResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class InvestLoadCallback implements ResponseListener {
    final InvestPagerFragment fragment;

    InvestLoadCallback(InvestPagerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(int i, String s) {
        fragment.projectNames.clear();
        fragment.expectedReturns.clear();
        fragment.projectCycles.clear();
        fragment.totalAmounts.clear();
        fragment.followProgresses.clear();
        fragment.projectIds.clear();
        fragment.progressDialog.dismiss();
        ApiListResponse apilistresponse = new ApiListResponse(s);
        int j = apilistresponse.getStatusCode();
        if (j == 1) {
            fragment.swipeRefresh.setRefreshing(false);
            String s1 = apilistresponse.getData();
            try {
                JSONArray jsonarray = new JSONArray(s1);
                for (int k = 0; k < jsonarray.length(); k++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    String s2 = jsonobject.getString("project_name");
                    Double double1 = jsonobject.getDouble("expected_return");
                    Integer integer = Integer.valueOf(jsonobject.getInt("project_cycle"));
                    Double double2 = jsonobject.getDouble("total_amount");
                    Double double3 = jsonobject.getDouble("follow_progress");
                    Integer integer1 = Integer.valueOf(jsonobject.getInt("project_id"));
                    fragment.projectNames.add(s2);
                    fragment.expectedReturns.add(double1);
                    fragment.projectCycles.add(integer);
                    fragment.totalAmounts.add(double2);
                    fragment.followProgresses.add(double3);
                    fragment.projectIds.add(integer1);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
            ToastUtils.showLong(fragment.getActivity(), apilistresponse.getMsg());
        }
    }
}
