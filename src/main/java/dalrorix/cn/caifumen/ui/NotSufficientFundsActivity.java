/*
 * Screen titled 余额不足 that offers a recharge button opening RechargeActivity. The back image in the
 * title bar closes it. onClick handles both views, and onResume and onPause report the analytics
 * page start and end along with the session pause and resume.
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

public class NotSufficientFundsActivity extends Activity implements View.OnClickListener {

    private Button rechargeButton; // 马上充值
    private TextView titleView;
    private ImageView backButton;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.btn_recharge_now:
                // RechargeActivity starts without this screen finishing, so leaving it returns
                // here.
                intent.setClass(NotSufficientFundsActivity.this, RechargeActivity.class);
                startActivity(intent);
                break;

            case R.id.title_bar_left:
                // Back closes only this screen. The Intent built above stays unused on this path.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_not_sufficient_funds);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("余额不足");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        // The button is wired to the same onClick, which matches it by its id.
        rechargeButton = (Button) findViewById(R.id.btn_recharge_now);
        rechargeButton.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotSufficientFundsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NotSufficientFundsActivity");
        MobclickAgent.onResume(this);
    }

}
