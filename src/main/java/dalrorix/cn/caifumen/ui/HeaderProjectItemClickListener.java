/*
 * Opens the product pager for a tapped project when the invest list carries the banner header.
 * Because the header takes position 0, tapping position 3 sends projectIds.get(2) as the projectId
 * extra.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HeaderProjectItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BannerLoadCallback callback;

    HeaderProjectItemClickListener(BannerLoadCallback bannerloadcallback) {
        callback = bannerloadcallback;

    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        // 列表第 0 项是 banner 头部
        intent.putExtra("projectId", (Serializable) callback.fragment.projectIds.get(i - 1));
        intent.setClass(callback.fragment.getActivity(), ProductPagerActivity.class);
        callback.fragment.startActivity(intent);
    }
}
