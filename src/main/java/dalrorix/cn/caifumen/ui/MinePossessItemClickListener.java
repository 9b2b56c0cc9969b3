/*
 * Opens ProjectProfitActivity for a tapped MinePossess row. It passes the project id, amount and
 * redeem flag from the fragment's lists at the tapped position as the projectId, amount and
 * is_redeem extras. MineOverItemClickListener opens the same screen without is_redeem.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MinePossessItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MinePossessFragment fragment;

    MinePossessItemClickListener(MinePossessFragment mineprofitfragment) {
        fragment = mineprofitfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("projectId", (Serializable) fragment.projectIds.get(i));
        intent.putExtra("amount", (Serializable) fragment.amounts.get(i));
        intent.putExtra("is_redeem", (Serializable) fragment.redeemFlags.get(i));
        intent.setClass(fragment.getActivity(), ProjectProfitActivity.class);
        fragment.startActivity(intent);
    }
}
