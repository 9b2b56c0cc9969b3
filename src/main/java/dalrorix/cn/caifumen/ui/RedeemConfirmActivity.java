/*
 * Confirms a redemption before it is sent. The values from RedeemActivity are read under the same
 * extra keys and displayed. Tapping confirm calls submitRedeem, which sends the amount to
 * ApiClient.buyProject with a minus sign put in front of the typed text, along with the project id
 * and the stored login name and session id. A loading dialog is shown before the request, and the
 * reply goes to RedeemConfirmCallback, which is handed this activity.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;

public class RedeemConfirmActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView projectNameView;
    private TextView investAmountView;
    private TextView buyAmountView;
    private Button confirmButton;
    private CfmApp cfmApp;
    LoadingDialog loadingDialog;
    /**
     * Holds the amount exactly as typed on the previous screen; it is package-visible so classes
     * given this activity can read it.
     */
    String buyAmount;

    private int projectId;
    private String projectName;
    private double investAmount;

    /**
     * Reads the login name and session id fresh from CfmApp on each confirm, so the values stored
     * at the moment of the tap are the ones sent.
     */
    private void submitRedeem() {
        String loginName = cfmApp.getSharedPreLoginName();
        String userSid = cfmApp.getSharedPreUserSid();
        // The amount is negated as text, not as a number; for example, "100" becomes "-100".
        String buyAmountValue = "-" + buyAmount;
        if (!TextUtils.isEmpty(buyAmountValue)) {
            loadingDialog.show();
            // The result is delivered to RedeemConfirmCallback, which holds this activity.
            ApiClient.buyProject(projectId, buyAmountValue, loginName, userSid, new RedeemConfirmCallback(this));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_redeem_confirm:
                submitRedeem();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_confirm);
        loadingDialog = new LoadingDialog(this, R.style.dialog);

        cfmApp = CfmApp.getInstance();

        Intent intent = getIntent();
        projectId = intent.getIntExtra("project_id", -1);
        projectName = intent.getStringExtra("projectName");
        // Falls back to -1 when the extra is missing, and is then displayed as "-1.0".
        investAmount = intent.getDoubleExtra("investAmountValue", -1);
        buyAmount = intent.getStringExtra("buyAmountValue");

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("确认赎回");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        projectNameView = (TextView) findViewById(R.id.redeem_confirm_project_name);
        projectNameView.setText(projectName);

        investAmountView = (TextView) findViewById(R.id.redeem_confirm_invest_amount);
        investAmountView.setText(getString(R.string.yuan_value, String.valueOf(investAmount)));

        buyAmountView = (TextView) findViewById(R.id.redeem_confirm_buy_amount);
        // String.valueOf on a String returns it unchanged, so the typed text is shown as entered,
        // or "null" if the extra was missing.
        buyAmountView.setText(getString(R.string.yuan_value, String.valueOf(buyAmount)));

        confirmButton = (Button) findViewById(R.id.btn_redeem_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RedeemConfirmActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RedeemConfirmActivity");
        MobclickAgent.onResume(this);
    }
}
