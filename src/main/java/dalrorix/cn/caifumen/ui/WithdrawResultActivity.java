/*
 * Shows the outcome of a withdrawal: the amount passed in the "amount" extra, formatted through
 * the yuan_value string resource, and the expected arrival time for the delay code. The back
 * button closes the screen. The back-home button returns to MainActivity.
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

public class WithdrawResultActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView amountView;
	private Button backHomeButton;
	private TextView delayView;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()){
			case R.id.title_bar_left:
				finish();
				break;
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity, leaving
			// MainActivity on top. The "Tag" extra "1" is left for MainActivity to read.
			case R.id.btn_withdraw_back:
				intent.putExtra("Tag", "1");
				intent.setClass(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_result);
		String amount = getIntent().getStringExtra("amount");
		String delay = getIntent().getStringExtra("delay");
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_center);
		titleView.setText("结果详情");
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(22);
		amountView = (TextView) findViewById(R.id.withdraw_amount);
		// amount is inserted into the yuan_value format string as is, so its formatting comes from
		// the caller.
		amountView.setText(getString(R.string.yuan_value, amount));
		backHomeButton = (Button) findViewById(R.id.btn_withdraw_back);
		backHomeButton.setOnClickListener(this);
		delayView = (TextView)findViewById(R.id.delay);
		// Codes other than "0", "1" and "3", or a null delay, leave delayView with its layout
		// text.
		if("0".equals(delay)){
			delayView.setText("预计到账时间：今天到账");
		}else if ("1".equals(delay)){
			delayView.setText("预计到账时间：明天24点前到账");
		}else if ("3".equals(delay)){
			delayView.setText("预计到账时间：3天内到账");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WithdrawResultActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WithdrawResultActivity");
		MobclickAgent.onResume(this);
	}
}
