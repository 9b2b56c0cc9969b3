/*
 * Shows the result of a recharge. The amount arrives as a string extra and is formatted through
 * the yuan_value resource. Two exits are offered: the title-bar back icon only finishes this
 * screen, while the done button goes back to MainActivity. Page analytics are opened in onResume
 * and closed in onPause.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.R;

public class RechargeResultActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView amountView;
    private Button rechargeBackButton;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_recharge_back:
                // MainActivity receives "Tag" set to "1" as text, not as a number, so it must read
                // the extra as a string.
                intent.putExtra("Tag", "1");
                intent.setClass(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android finish every activity above an existing
                // MainActivity in the task, so this screen and the ones before it are removed
                // rather than stacked under a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        Intent intent = getIntent();
        // The amount is kept as the text the previous screen sent and is never parsed, so it shows
        // exactly as passed.
        String amount = intent.getStringExtra("amount");

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("结果详情");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);
        amountView = (TextView) findViewById(R.id.recharge_amount);
        amountView.setText(getString(R.string.yuan_value, amount));
        rechargeBackButton = (Button) findViewById(R.id.btn_recharge_back);
        rechargeBackButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name given here must match the one in onPageStart so the analytics library can
        // pair the start and end of this page.
        MobclickAgent.onPageEnd("RechargeResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RechargeResultActivity");
        MobclickAgent.onResume(this);
    }
}
