package dalrorix.cn.caifumen.ui;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

/**
 * Rebuilds the fragment's holding lists from the "follow" array of the response.
 */
class MinePossessCallback implements ResponseListener{

	final MinePossessFragment fragment;

	MinePossessCallback(MinePossessFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		fragment.refreshLayout.setRefreshing(false);
		ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The lists are emptied and the adapter notified before parsing, so an error or a non-1
		// status leaves an empty list instead of stale rows.
		fragment.projectNames.clear();
		fragment.investAmounts.clear();
		fragment.fixReturnRates.clear();
		fragment.followProgresses.clear();
		fragment.amounts.clear();
		fragment.projectIds.clear();
		fragment.redeemFlags.clear();
		fragment.adapter.notifyDataSetChanged();
		ApiResponse result = new ApiResponse(content);
		fragment.refreshLayout.setRefreshing(false);
		fragment.loadStatus = result.getStatusCode();
		// Status 1 carries data. Status 3 shows the message and opens login with request code 5.
		// Other codes only stop the refresh.
		if (fragment.loadStatus == 1) {
			try {
				JSONArray jsonArray = new JSONArray(result.getData().getString("follow"));
				for (int i = 0; i < jsonArray.length(); i++) {
					// All fields are read before any list is appended. A missing key throws before
					// this item is added, so the lists stay aligned and keep the items already
					// added.
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String projectName = jsonObject.getString("project_name");
					Double investAmount = jsonObject.getDouble("invest_amount");
					Double fixReturnRate = jsonObject.getDouble("fix_return_rate");
					Double followProgress = jsonObject.getDouble("follow_progress");
					Double amount=jsonObject.getDouble("amount");
					Integer projectId=jsonObject.getInt("project_id");
					// 是否可以赎回
					Integer is_redeem = jsonObject.getInt("is_redeem");
					fragment.redeemFlags.add(is_redeem);

					fragment.projectNames.add(projectName);
					fragment.investAmounts.add(investAmount);
					fragment.fixReturnRates.add(fixReturnRate);
					fragment.followProgresses.add(followProgress);
					fragment.amounts.add(amount);
					fragment.projectIds.add(projectId);

					fragment.adapter.notifyDataSetChanged();
					fragment.listView.setAdapter(fragment.adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (fragment.loadStatus == 3) {
			ToastUtils.showLong(fragment.getActivity(),result.getMsg());
			Intent intent = new Intent();
			intent.putExtra("from_mine", "7");
			intent.setClass(fragment.getActivity(), LoginActivity.class);
			fragment.startActivityForResult(intent, 5);
		}
	}
}
