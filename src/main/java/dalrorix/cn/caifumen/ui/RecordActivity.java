/*
 * Shows the transaction records. onCreate sets up the title bar, the list adapter and a
 * pull-to-refresh listener, then calls loadRecords. loadRecords shows a loading dialog and asks
 * ApiClient.record for the stored user's records, with the reply going to RecordListCallback. The
 * adapter, the callback and the refresh listener are each handed this activity, which is how they
 * reach its package-visible fields.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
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
import dalrorix.cn.caifumen.utils.LoadingDialog;

public class RecordActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private CfmApp cfmApp;
    /**
     * Shown before each request in loadRecords; no method in this class dismisses it.
     */
    LoadingDialog loadingDialog;
    RecordListAdapter recordAdapter;
    List<String> optTypes = new ArrayList<String>();
    ListView recordListView;
    SwipyRefreshLayout refreshLayout;

    /**
     * These lists, and optTypes above, are package-visible and none of the methods here read or
     * write them. Classes in this package that hold this activity can reach them directly.
     */
    List withdrawDelays = new ArrayList();
    List<String> remarks = new ArrayList<String>();
    List amounts = new ArrayList();
    List<String> dates = new ArrayList<String>();
    List projectIds = new ArrayList();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        cfmApp = CfmApp.getInstance();
        loadingDialog = new LoadingDialog(this, R.style.dialog);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("交易记录");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        recordListView = (ListView) findViewById(R.id.recordListView);
        recordAdapter = new RecordListAdapter(this);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.record_swipe_refresh);
        // The listener is given this activity, so a refresh can call the package-visible
        // loadRecords again.
        refreshLayout.setOnRefreshListener(new RecordRefreshListener(this));

        loadRecords();
    }

    /**
     * Reads the login name and session id from CfmApp's stored preferences on every call, so a
     * refresh always uses the current values. It can be re-run from the refresh listener, since it
     * is package-visible and final.
     */
    final void loadRecords() {

        String loginName = cfmApp.getSharedPreLoginName();
        String userSid = cfmApp.getSharedPreUserSid();
        loadingDialog.show();
        // Concatenating with "" turns a null login name into the text "null", so Log.d never
        // receives a null message.
        Log.d("dev", "" + loginName);
        // The reply is handled by RecordListCallback, which holds this activity.
        ApiClient.record(loginName, 10, userSid, new RecordListCallback(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecordActivity");
        MobclickAgent.onResume(this);
    }
}
