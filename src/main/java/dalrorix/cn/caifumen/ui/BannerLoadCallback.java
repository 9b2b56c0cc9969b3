/*
 * Handles the banner response for the invest fragment. On success it empties the fragment's five
 * parallel banner lists and refills them from the JSON array in the response data, one entry per
 * banner. It adds the banner header to the list once. Whether data is present also decides which
 * item-click listener the list gets: with the header, tapped positions are shifted by one, and
 * without it they index projectIds directly. Failures and non-1 status codes stop the spinner and
 * show a toast.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiListResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class BannerLoadCallback implements ResponseListener {
    final InvestPagerFragment fragment;

    BannerLoadCallback(InvestPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Both the spinner and the loading dialog are closed so the screen is not left blocked
        // after a failed request.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // All five lists are emptied together so that index k refers to the same banner in each of
        // them after the refill.
        fragment.bannerList.clear();
        fragment.hrefs.clear();
        fragment.campaignIds.clear();
        fragment.campaignNames.clear();
        fragment.projectTypes.clear();

        fragment.loadingDialog.dismiss();
        ApiListResponse response = new ApiListResponse(content);
        int code = response.getStatusCode();
        if (code == 1) {
            fragment.swipeRefresh.setRefreshing(false);
            String data = response.getData();
            if (data != null) {
                // headerAdded keeps the same header view from being added again on each refresh.
                if (fragment.headerAdded == false) {
                    fragment.listView.addHeaderView(fragment.bannerView);
                    fragment.headerAdded = true;
                }

                // The header sits at list position 0, so this listener subtracts one before
                // indexing projectIds.
                fragment.listView.setOnItemClickListener(new HeaderProjectItemClickListener(this));

                try {
                    JSONArray jsonarray = new JSONArray(data);
                    for (int k = 0; k < jsonarray.length(); k++) {
                        // All five fields are read before any list is changed. A missing field
                        // therefore throws before anything is added, and the lists stay equal in
                        // length.
                        JSONObject jsonobject = jsonarray.getJSONObject(k);
                        String picUrl = jsonobject.getString("pic_url");
                        String campaignName = jsonobject.getString("campaign_name");
                        Object href = jsonobject.get("href");
                        String campaignId = jsonobject.getString("id");
                        String projectType = jsonobject.getString("project_type");

                        fragment.bannerList.add(picUrl);
                        fragment.campaignNames.add(campaignName);
                        fragment.campaignIds.add(campaignId);
                        fragment.hrefs.add(href);
                        fragment.projectTypes.add(projectType);

                        fragment.initBannerImages();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no data, this listener uses the tapped position unshifted as the projectIds
                // index.
                fragment.listView.setOnItemClickListener(new InvestListItemClickListener(this));
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
            ToastUtils.showLong(fragment.getActivity(), response.getMsg());
        }
    }
}
