/*
 * Loads the invest project list. On success it empties the fragment's six parallel project lists,
 * refills them from the response's JSON array with one entry per project, and binds the fragment's
 * adapter to the list. A network failure closes the progress dialog and spinner, shows a toast and
 * leaves the lists unchanged. A non-1 status shows the server message.
 */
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

    InvestLoadCallback(InvestPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The lists are cleared before the status is checked, so a non-1 status leaves them empty.
        fragment.projectNames.clear();
        fragment.expectedReturns.clear();
        fragment.projectCycles.clear();
        fragment.totalAmounts.clear();
        fragment.followProgresses.clear();
        fragment.projectIds.clear();
        fragment.progressDialog.dismiss();
        ApiListResponse response = new ApiListResponse(content);
        int code = response.getStatusCode();
        if (code == 1) {
            fragment.swipeRefresh.setRefreshing(false);
            String data = response.getData();
            try {
                JSONArray jsonarray = new JSONArray(data);
                for (int k = 0; k < jsonarray.length(); k++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    // All six fields are read before any list is changed. A missing or non-numeric
                    // field throws JSONException before anything is added, and the lists stay
                    // equal in length.
                    String projectName = jsonobject.getString("project_name");
                    Double expectedReturn = jsonobject.getDouble("expected_return");
                    Integer projectCycle = jsonobject.getInt("project_cycle");
                    Double totalAmount = jsonobject.getDouble("total_amount");
                    Double followProgress = jsonobject.getDouble("follow_progress");
                    Integer projectId = jsonobject.getInt("project_id");
                    fragment.projectNames.add(projectName);
                    fragment.expectedReturns.add(expectedReturn);
                    fragment.projectCycles.add(projectCycle);
                    fragment.totalAmounts.add(totalAmount);
                    fragment.followProgresses.add(followProgress);
                    fragment.projectIds.add(projectId);
                    fragment.adapter.notifyDataSetChanged();
                    // Binding the adapter here makes the rows added so far show in the list.
                    fragment.listView.setAdapter(fragment.adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
            ToastUtils.showLong(fragment.getActivity(), response.getMsg());
        }
    }
}
