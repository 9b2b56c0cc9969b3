/*
 * Loads the MineOver list. The success response's data object holds a follow field whose JSON
 * array is parsed into the fragment's four parallel lists, which the adapter then shows. Status 3
 * shows the server message and starts LoginActivity for result with request code 5 and from_mine
 * set to "7". LoginCallback answers that with RESULT_OK. Network failures stop the spinner and
 * show a toast.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class MineOverLoadCallback implements ResponseListener {

    final MineOverFragment fragment;

    MineOverLoadCallback(MineOverFragment mineoverfragment) {
        fragment = mineoverfragment;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        fragment.swipeRefresh.setRefreshing(false);
        ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(int i, String s) {
        ApiResponse apiresponse = new ApiResponse(s);
        fragment.swipeRefresh.setRefreshing(false);
        // The lists are cleared and the adapter notified before the status check, so any status
        // other than 1 leaves the list visibly empty.
        fragment.projectNames.clear();
        fragment.investAmounts.clear();
        fragment.fixReturnRates.clear();
        fragment.projectIds.clear();
        fragment.adapter.notifyDataSetChanged();
        int code = apiresponse.getStatusCode();
        if (code == 1) {
            try {
                // The follow value is read as JSON text and reparsed into an array.
                JSONArray jsonarray = new JSONArray(apiresponse.getData().getString("follow"));
                for (int k = 0; k < jsonarray.length(); k++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    // All four fields are read before any list is changed, so a bad field throws
                    // before the lists differ in length.
                    String projectName = jsonobject.getString("project_name");
                    Double investAmount = jsonobject.getDouble("invest_amount");
                    Double fixReturnRate = jsonobject.getDouble("fix_return_rate");
                    Integer projectId = jsonobject.getInt("project_id");
                    fragment.projectNames.add(projectName);
                    fragment.investAmounts.add(investAmount);
                    fragment.projectIds.add(projectId);
                    fragment.fixReturnRates.add(fixReturnRate);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                }

            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else if (code == 3) {
            ToastUtils.showLong(fragment.getActivity(), apiresponse.getMsg());
            Intent intent = new Intent();
            intent.putExtra("from_mine", "7");
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, 5);
        }
    }
}
