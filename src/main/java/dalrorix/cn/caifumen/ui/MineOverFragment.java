/*
 * Shows rows for the signed-in user inside a tab that loads lazily. The rows are fetched through
 * ApiClient.minePager with the stored login name, the fixed argument "2" and the session id.
 * onCreateView builds the list adapter and the refresh and item-click listeners, each given this
 * fragment, then sets viewCreated and calls loadData. loadData loads only when the view exists and
 * the tab is visible.
 */
package dalrorix.cn.caifumen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;

public class MineOverFragment extends LazyFragment {

    private boolean viewCreated;
    private CfmApp cfmApp;
    SwipyRefreshLayout swipeRefresh;
    ListView listView;
    MineOverAdapter adapter;
    List projectNames = new ArrayList<>();
    List investAmounts = new ArrayList<>();
    List fixReturnRates = new ArrayList<>();
    List projectIds = new ArrayList<>();

    /**
     * Skipped when detached, because getActivity() is then null. cfmApp is read here, so a load
     * before onCreateView would hit a null field, which the guard in loadData rules out.
     */
    final void loadOverview() {
        if (getActivity() != null) {
            ApiClient.minePager(cfmApp.getSharedPreLoginName(), "2", cfmApp
                    .getSharedPreUserSid(), new MineOverLoadCallback(this));
        } else {
            Collections.emptyList();
        }
    }

    static MineOverFragment newInstance() {
        MineOverFragment fragment = new MineOverFragment();

        return fragment;
    }

    @Override
    protected void loadData() {
        // Both flags are needed, because visibility can be reported before the view and cfmApp
        // exist.
        if (!viewCreated || !userVisible) {
            return;
        }
        loadOverview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        cfmApp = CfmApp.getInstance();
        View view = inflater.inflate(R.layout.fragment_mine_over, container,
                false);
        listView = (ListView) view.findViewById(R.id.mineOverListView);
        adapter = new MineOverAdapter(this);
        swipeRefresh = (SwipyRefreshLayout) view.findViewById(R.id.mine_over_swipe_refresh);
        swipeRefresh.setOnRefreshListener(new MineOverRefreshListener(this));
        listView.setOnItemClickListener(new MineOverItemClickListener(this));
        // Set before loadData, so a tab that is already visible loads at once.
        viewCreated = true;
        loadData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineOverFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineOverFragment");
    }

}
