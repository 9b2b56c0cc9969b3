/*
 * Opens the product pager for a tapped invest row when the response had no banner data. It uses
 * the tapped position directly as the projectIds index, so position 0 sends projectIds.get(0) as
 * the projectId extra.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class InvestListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BannerLoadCallback callback;

    InvestListItemClickListener(BannerLoadCallback bannerloadcallback) {
        callback = bannerloadcallback;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("projectId", (Serializable) callback.fragment.projectIds.get(i));
        intent.setClass(callback.fragment.getActivity(), ProductPagerActivity.class);
        callback.fragment.startActivity(intent);
    }
}
