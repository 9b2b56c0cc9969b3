/*
 * Shows safety-guarantee information for one project. The project id comes from the launching
 * intent, and the request is sent at the end of onCreate through ApiClient.safetyGuarantee. The
 * reply goes to SafetyGuaranteeCallback, which is handed this activity. The four package-visible
 * text views can be filled from there; none of the methods here set their text.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;

public class SafetyGuaranteeActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private int projectId;
    /**
     * Package-visible so classes given this activity can set the text of these four views.
     */
    TextView supervisionView;
    TextView companySecurityView;
    TextView projectSecurityView;
    TextView infoSecurityView;

    private void loadSafetyGuarantee() {

        // The id is sent as text, so 12 becomes "12", and a missing extra becomes "-1".
        ApiClient.safetyGuarantee(String.valueOf(projectId), new SafetyGuaranteeCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_guarantee);

        Intent prevIntent = getIntent();
        projectId = prevIntent.getIntExtra("project_id", -1);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("安全保障");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);
        supervisionView = (TextView) findViewById(R.id.supervision);
        companySecurityView = (TextView) findViewById(R.id.company_security);
        projectSecurityView = (TextView) findViewById(R.id.project_security);
        infoSecurityView = (TextView) findViewById(R.id.info_security);
        // Called last, after all four views are assigned, so they exist before any reply that
        // fills them can arrive.
        loadSafetyGuarantee();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SafetyGuaranteeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SafetyGuaranteeActivity");
        MobclickAgent.onResume(this);
    }
}
