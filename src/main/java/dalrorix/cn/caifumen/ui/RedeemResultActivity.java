/*
 * Shows the amount of a successful redemption, taken from the "buyAmountValue" extra and formatted
 * through the success_yuan_value resource. The back icon and the done button both only finish this
 * screen, so the user returns to whichever activity lies below it in the task. Page analytics are
 * opened in onResume and closed in onPause.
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

public class RedeemResultActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView redeemAmountView;
    private Button doneButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            // Unlike the recharge result screen, this screen does not go back to MainActivity or
            // clear the stack; it only closes itself.
            case R.id.btn_redeem_result_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_result);
        Intent intent=getIntent();
        // Read as text and passed straight into the format string; it is null when the launcher
        // omits the extra.
        String buyAmountValue=intent.getStringExtra("buyAmountValue");

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("赎回");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);
        redeemAmountView=(TextView)findViewById(R.id.redeem_amount);
        redeemAmountView.setText(getString(R.string.success_yuan_value,buyAmountValue));
        doneButton=(Button)findViewById(R.id.btn_redeem_result_back);
        doneButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RedeemResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RedeemResultActivity");
        MobclickAgent.onResume(this);
    }
}
