/*
 * First step of a redemption. The launching intent supplies the project id, the project name and
 * the redeemable amount, and this screen displays them. The user types an amount, and the next
 * button checks it: empty text gives a toast, text that will not parse gives a toast, and an
 * amount above the redeemable one opens the tip dialog. If the amount passes, all four values go
 * to RedeemConfirmActivity under the same extra keys that screen reads.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.utils.MessageDialog;
import dalrorix.cn.caifumen.utils.ToastUtils;

public class RedeemActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView projectNameView;
    private TextView investAmountView;
    private EditText buyAmountEdit;
    private Button nextButton;
    private CfmApp cfmApp;
    private MessageDialog tipDialog;

    /**
     * Each of these falls back to -1 when the launching intent omits the extra, and projectName
     * falls back to null.
     */
    private int projectId;
    private String projectName;
    private double investAmount;

    @Override
    public void onClick(View v) {
        // A new intent is made on every click but only the next-button branch fills and uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_redeem_next:
                // The typed text, not the parsed double, is what gets forwarded, so "100.50"
                // reaches the confirm screen as "100.50" rather than "100.5".
                String buyAmountValue = buyAmountEdit.getText().toString();
                if (!TextUtils.isEmpty(buyAmountValue)) {
                    double buyAmount;
                    try {
                        // Double.parseDouble trims surrounding spaces and accepts forms such as
                        // "1e3", which parses to 1000.0 and is then compared like any other value.
                        buyAmount = Double.parseDouble(buyAmountValue);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(this, "请输入数字");
                        // This break leaves the switch from inside the catch, so the amount check
                        // and the forwarding are skipped.
                        break;
                    }
                    // Only the upper bound is checked, and it is inclusive. With 500.0 redeemable,
                    // "500" is forwarded, "500.01" opens the tip dialog, and "0" or "-5" also
                    // pass.
                    if (buyAmount <= investAmount) {
                        intent.putExtra("buyAmountValue", buyAmountValue);
                        intent.putExtra("project_id", projectId);
                        intent.putExtra("investAmountValue", investAmount);
                        intent.putExtra("projectName", projectName);
                        intent.setClass(this, RedeemConfirmActivity.class);
                        startActivity(intent);
                    } else {
                        tipDialog.setMsg("赎回金额不能大于可赎金额");
                        tipDialog.show();
                    }
                } else {
                    ToastUtils.showLong(this, "请输入赎回金额");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        // Created once per screen and reused, with only its message changed before each show.
        tipDialog = new MessageDialog(this, R.style.text_dialog);
        cfmApp = CfmApp.getInstance();

        Intent intent = getIntent();
        projectId = intent.getIntExtra("project_id", -1);
        projectName = intent.getStringExtra("projectName");
        investAmount = intent.getDoubleExtra("investAmountValue", -1);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("赎回");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        projectNameView = (TextView) findViewById(R.id.project_name);
        projectNameView.setText(projectName);
        investAmountView = (TextView) findViewById(R.id.invest_amount);
        // String.valueOf on a double always shows a decimal part, so 500 appears as "500.0".
        investAmountView.setText(getString(R.string.yuan_value, String.valueOf(investAmount)));
        buyAmountEdit = (EditText) findViewById(R.id.buy_amount);
        nextButton = (Button) findViewById(R.id.btn_redeem_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RedeemActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RedeemActivity");
        MobclickAgent.onResume(this);
    }

}
