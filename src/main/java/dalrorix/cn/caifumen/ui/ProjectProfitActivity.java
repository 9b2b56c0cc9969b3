/*
 * Shows the profit of one investment project: a summary and a dated list, both requested with the
 * project id from the intent. onCreate sends the summary request once and then the list request,
 * and loadProfitList can repeat only the list. The redeem button is made visible only when the
 * intent's is_redeem is 1, and it passes the project on to RedeemActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class ProjectProfitActivity extends Activity implements View.OnClickListener {

    private CfmApp cfmApp;
    private ImageView titleBarLeft;
    private TextView titleBarCenter;
    private Button redeemButton;
    SwipyRefreshLayout refreshLayout;
    ListView listView;
    ProjectProfitAdapter adapter;
    TextView totalProfitText, projectNameText, investAmountText, expectedProfitText;

    /**
     * These start empty and are never filled in this class. They are package-private, so classes
     * in this package that hold the activity can reach them.
     */
    List<Double> amounts = new ArrayList<Double>();
    List<String> dates = new ArrayList<String>();

    /**
     * Comes from the projectId extra and is -1 when that is absent. It is sent as text, so a
     * missing extra sends "-1".
     */
    private int projectId;
    /**
     * Comes from the amount extra and is 0 when that is absent. It is passed on to redemption
     * unchanged.
     */
    private double amount;
    /**
     * projectName is sent to redemption but is never assigned in this class, so unless something
     * else sets it, redeem sends null.
     */
    String projectName;
    double investAmount;
    double fixReturnRate;
    int projectCycle;
    double totalProfit;
    double expectedProfit;

    final void loadProfitList() {
        ApiClient.projectProfitDetails(cfmApp.getSharedPreLoginName(), String.valueOf(projectId),
                cfmApp.getSharedPreUserSid(), new ProjectProfitListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_redeem:
                Intent intent = new Intent();
                // These keys differ from the ones read in onCreate: project_id, projectName and
                // investAmountValue, the last one carrying amount.
                intent.putExtra("project_id", projectId);
                intent.putExtra("projectName", projectName);
                intent.putExtra("investAmountValue", amount);
                intent.setClass(this, RedeemActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_profit);
        cfmApp = CfmApp.getInstance();

        Intent intent = getIntent();
        projectId = intent.getIntExtra("projectId", -1);
        amount = intent.getDoubleExtra("amount", 0);

        titleBarLeft = (ImageView) findViewById(R.id.title_bar_left);
        titleBarLeft.setOnClickListener(this);
        titleBarLeft.setImageResource(R.drawable.back);
        titleBarLeft.setVisibility(View.VISIBLE);

        titleBarCenter = (TextView) findViewById(R.id.title_bar_center);
        titleBarCenter.setText("项目收益");
        titleBarCenter.setVisibility(View.VISIBLE);
        titleBarCenter.setTextSize(22);

        totalProfitText = (TextView) findViewById(R.id.total_profit);
        projectNameText = (TextView) findViewById(R.id.profit_project_name);
        investAmountText = (TextView) findViewById(R.id.profit_invest_amount);
        expectedProfitText = (TextView) findViewById(R.id.expected_profit);

        redeemButton = (Button) findViewById(R.id.btn_redeem);
        redeemButton.setOnClickListener(this);
        // A missing extra reads 0, so the button is made visible only when is_redeem is exactly 1.
        if (intent.getIntExtra("is_redeem", 0) == 1) {
            redeemButton.setVisibility(View.VISIBLE);
        }

        listView = (ListView) findViewById(R.id.project_profit_ListView);
        adapter = new ProjectProfitAdapter(this);

        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.project_profit_swipe_refresh);
        refreshLayout.setOnRefreshListener(new ProjectProfitRefreshListener(this));

        // The summary request uses the same login name, project id text and session id as
        // loadProfitList.
        ApiClient.projectProfit(cfmApp.getSharedPreLoginName(), String.valueOf(projectId),
                cfmApp.getSharedPreUserSid(), new ProjectProfitSummaryCallback(this));
        loadProfitList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is recorded before the session pauses. On resume, page start is recorded before
        // the session resumes.
        MobclickAgent.onPageEnd("ProjectProfitActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProjectProfitActivity");
        MobclickAgent.onResume(this);
    }
}
