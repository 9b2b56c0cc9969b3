/*
 * Shows the user's current products in a list with swipe refresh and fetches them through
 * ApiClient.minePager. The request goes out only after the view exists and the inherited
 * userVisible flag is set. It goes out again when a started activity returns RESULT_OK with
 * request code 5. The refresh listener, item click listener, adapter and request callback are each
 * built with this fragment, and the package-private list fields are reachable from them.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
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

public class MinePossessFragment extends LazyFragment {

    SwipyRefreshLayout refreshLayout;
    ListView listView;
    MinePossessAdapter adapter;
    int loadStatus;
    List<String> projectNames = new ArrayList<String>();
    List<Double> investAmounts = new ArrayList<Double>();
    List<Double> fixReturnRates = new ArrayList<Double>();
    List<Double> followProgresses = new ArrayList<Double>();
    List<Double> amounts = new ArrayList<Double>();
    List<Integer> projectIds = new ArrayList<Integer>();
    List<Integer> redeemFlags = new ArrayList<Integer>();
    private boolean viewCreated;
    private CfmApp app;

    static MinePossessFragment newInstance() {
        return new MinePossessFragment();
    }

    /**
     * Sends the request only while attached to an activity, using the login name and session id
     * stored in app, so onCreateView must have assigned app first. A MinePossessCallback built
     * with this fragment receives the response.
     */
    final void loadMinePage() {
        if (getActivity() != null) {
            ApiClient.minePager(app.getSharedPreLoginName(), "1", app.getSharedPreUserSid(), new MinePossessCallback(this));
        } else {
            Collections.emptyList();
        }
    }

    @Override
    protected void loadData() {
        // onCreateView calls this after setting viewCreated, so a fragment that is already visible
        // loads at once. Otherwise nothing is sent from here.
        if (!viewCreated || !userVisible) {
            return;
        }
        loadMinePage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 5 reloads the list. Other codes and cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                loadMinePage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned first because loadData below may reach loadMinePage, which reads app.
        app = CfmApp.getInstance();
        final View fragmentView = inflater.inflate(R.layout.fragment_mine_possess, container, false);

        listView = (ListView) fragmentView.findViewById(R.id.minePossessListView);

        adapter = new MinePossessAdapter(this);

        refreshLayout = (SwipyRefreshLayout) fragmentView.findViewById(R.id.mine_possess_swipe_refresh);
        refreshLayout.setOnRefreshListener(new MinePossessRefreshListener(this));

        listView.setOnItemClickListener(new MinePossessItemClickListener(this));

        // Set before loadData so that its guard can pass.
        viewCreated = true;

        loadData();

        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MinePossessFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MinePossessFragment");
    }

}
