/*
 * Confirms a completed purchase and shows the bought amount, read from the "buy_amount" string
 * extra and formatted through the success_yuan_value string resource. The confirm button returns
 * to MainActivity with the extra Tag set to "2", while the title-bar back image only finishes this
 * screen. Analytics page and session events are sent in onResume and onPause.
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

/**
 * Desc: 购买成功页面
 */
public class BuySuccessActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;

    private TextView titleText;

    private Button confirmButton;

    private TextView amountText;

    @Override public void onClick(View v) {
        // The Intent is built before the switch, but only the confirm branch fills it in and
        // starts it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_buy_success_confirm:
                intent.putExtra("Tag", "2");
                intent.setClass(this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, when MainActivity is already in the task, the
                // activities above it, this one included, are closed before it receives the
                // Intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.title_bar_left:
                finish();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        String buyAmount =getIntent().getStringExtra("buy_amount");
        amountText = (TextView) findViewById(R.id.buy_amount);
        amountText.setText(getString(R.string.success_yuan_value,buyAmount));
        //标头消息展示
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setText("购买成功");
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);
        //中间第二部分
        confirmButton = (Button) findViewById(R.id.btn_buy_success_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BuySuccessActivity");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BuySuccessActivity");
        MobclickAgent.onResume(this);
    }

}
