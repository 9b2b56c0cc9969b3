/*
 * Opens ProjectProfitActivity for a tapped MineOver row. It passes the project id and the fixed
 * return rate from the fragment's lists at the tapped position as the projectId and amount extras.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MineOverItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MineOverFragment fragment;

    MineOverItemClickListener(MineOverFragment mineoverfragment) {
        fragment = mineoverfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("projectId", (Serializable) fragment.projectIds.get(i));
        intent.putExtra("amount", (Serializable) fragment.fixReturnRates.get(i));
        intent.setClass(fragment.getActivity(), ProjectProfitActivity.class);
        fragment.startActivity(intent);
    }
}
