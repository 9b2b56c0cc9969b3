/*
 * Shows the signed-in user's income records. onCreate sets up the title bar, list, adapter and
 * pull-to-refresh, and then requests the records once through ApiClient, using the login name and
 * session id kept by CfmApp. The request callback and the refresh listener both receive this
 * activity. The parallel lists are package-private, so classes in this package can reach them.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;

public class IncomeDetailsActivity extends Activity implements View.OnClickListener {

    private CfmApp cfmApp;
    private ImageView titleBarLeft;
    private TextView titleBarCenter;
    ListView listView;
    IncomeDetailsAdapter adapter;
    SwipyRefreshLayout swipeRefresh;

    private List records = new ArrayList<>();

    List remarks = new ArrayList<>();
    List amounts = new ArrayList<>();
    List dates = new ArrayList<>();
    List projectIds = new ArrayList<>();

    /**
     * Reads credentials from cfmApp, so it must not run before onCreate assigns that field;
     * onCreate calls it as its last step.
     */
    final void loadIncomeDetails() {
        ApiClient.incomeDetails(cfmApp.getSharedPreLoginName(), cfmApp.getSharedPreUserSid(), new
                IncomeDetailsApiCallback(this));
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {
        // Only the back arrow in the title bar has a case; any other view id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);
        cfmApp = CfmApp.getInstance();
        titleBarLeft = (ImageView) findViewById(R.id.title_bar_left);
        titleBarLeft.setOnClickListener(this);
        titleBarLeft.setImageResource(R.drawable.back);
        titleBarLeft.setVisibility(View.VISIBLE);

        titleBarCenter = (TextView) findViewById(R.id.title_bar_center);
        titleBarCenter.setText("收益明细");
        titleBarCenter.setVisibility(View.VISIBLE);
        titleBarCenter.setTextSize(22);

        listView = (ListView) findViewById(R.id.income_details_ListView);
        adapter = new IncomeDetailsAdapter(this);

        swipeRefresh = (SwipyRefreshLayout) findViewById(R.id.income_details_swipe_refresh);
        swipeRefresh.setOnRefreshListener(new IncomeDetailsRefreshListener(this));

        loadIncomeDetails();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and session pause are reported here and matched by the start and resume calls
        // in onResume, so time on this screen is counted per visible period.
        MobclickAgent.onPageEnd("IncomeDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IncomeDetailActivity");
        MobclickAgent.onResume(this);
    }
}
