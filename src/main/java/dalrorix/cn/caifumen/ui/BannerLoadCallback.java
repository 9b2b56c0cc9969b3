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

    BannerLoadCallback(InvestPagerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(int i, String s) {
        fragment.bannerList.clear();
        fragment.hrefs.clear();
        fragment.campaignIds.clear();
        fragment.campaignNames.clear();
        fragment.projectTypes.clear();

        fragment.loadingDialog.dismiss();
        ApiListResponse apilistresponse = new ApiListResponse(s);
        int j = apilistresponse.getStatusCode();
        if (j == 1) {
            fragment.swipeRefresh.setRefreshing(false);
            String s1 = apilistresponse.getData();
            if (s1 != null) {
                if (fragment.headerAdded == false) {
                    fragment.listView.addHeaderView(fragment.bannerView);
                    fragment.headerAdded = true;
                }

                fragment.listView.setOnItemClickListener(new HeaderProjectItemClickListener(this));

                try {
                    JSONArray jsonarray = new JSONArray(s1);
                    for (int k = 0; k < jsonarray.length(); k++) {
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


                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            } else {
                fragment.listView.setOnItemClickListener(new InvestListItemClickListener(this));
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
            ToastUtils.showLong(fragment.getActivity(), apilistresponse.getMsg());
        }
    }
}
