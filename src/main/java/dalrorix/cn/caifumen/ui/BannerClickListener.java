/*
 * Handles a tap on one banner by reading the banner's project type at the captured position from
 * the fragment's parallel lists, then opening either the product pager or the banner web view with
 * the banner's href.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class BannerClickListener implements android.view.View.OnClickListener {

    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter bannerpageradapter, int i) {
        adapter = bannerpageradapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Type "1" sends the href as a projectId to the product pager, and type "2" sends it as a
        // url to the web view. Any other type makes the tap do nothing.
        if(adapter.fragment.projectTypes.get(position).equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("projectId", (Serializable) adapter.fragment.hrefs.get(position));
            intent.setClass(adapter.fragment.getActivity(), ProductPagerActivity.class);
            adapter.fragment.startActivity(intent);
        } else if(adapter.fragment.projectTypes.get(position).equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("url", (Serializable) adapter.fragment.hrefs.get(position));
            intent.setClass(adapter.fragment.getActivity(), BannerWebViewActivity.class);
            adapter.fragment.startActivity(intent);
        }
    }
}
