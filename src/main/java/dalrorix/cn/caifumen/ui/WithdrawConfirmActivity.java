/*
 * Withdrawal confirmation screen. It reads the amount, bank data and delay code passed by
 * WithdrawActivity. It formats the amount to two decimals and shows the arrival time and fee for
 * the delay code. Tapping confirm sends the withdraw request.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.MessageDialog;

/**
 * 提现确认
 */
public class WithdrawConfirmActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private TextView bankNameView;
	private TextView bankNoView;
	private TextView amountView;
	private Button confirmButton;
	private CfmApp cfmApp;
	LoadingDialog loadingDialog;
	MessageDialog msgDialog;
	private TextView arrivalView;
	private TextView feeView;

	String withdrawAmount;
	private String bankNo;
	private String cardTail;
	private String bankName;
	private String bankCode;
	private double amount;
	private String formattedAmount;
	private String formattedMoney;
	private double money;
	String delay;

	/**
	 * 向服务器发出请求，确定提现
	 */
	private void submitWithdraw() {
			// Sends the entered amount without the fee, formatted in onCreate, together with the
			// delay code. The loading dialog is shown first.
			String sid = cfmApp.getSharedPreUserSid();
			loadingDialog.show();
			ApiClient.withdraw(sid, formattedAmount, delay, new WithdrawConfirmCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_left:
				finish();
				break;
			case R.id.btn_withdraw_confirm:
				submitWithdraw();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_confirm);
		cfmApp = CfmApp.getInstance();
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		bankName = getIntent().getStringExtra("bankNameValue");
		bankCode = getIntent().getStringExtra("bankCodeValue");
		withdrawAmount = getIntent().getStringExtra("withdrawAmountValue");
		// withdrawAmount has already passed WithdrawActivity's parse, but a missing extra would
		// make parseDouble throw here.
		amount = Double.parseDouble(withdrawAmount);
		// The pattern keeps at least one integer digit and exactly two decimals. For example, "95"
		// becomes "95.00" and "0.5" becomes "0.50".
		DecimalFormat f = new DecimalFormat("######0.00");
		formattedAmount= f.format(amount);
		// This is the amount plus the fee. It falls back to 0.00 when the extra is absent.
		money = getIntent().getDoubleExtra("money", 0.00);
		formattedMoney = f.format(money);
		Log.d("11", formattedMoney);
		bankNo = getIntent().getStringExtra("bankNoValue");
		// The screen shows cardTail, not the full bankNo.
		cardTail = getIntent().getStringExtra("bankNoValue1");
		delay = getIntent().getStringExtra("delay");
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_center);
		titleView.setText("确认提现");
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(22);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankNoView = (TextView) findViewById(R.id.bank_no);
		amountView = (TextView) findViewById(R.id.withdraw_amount);
		bankNameView.setText(bankName);
		bankNoView.setText(cardTail);
		amountView.setText(formattedAmount);
		confirmButton = (Button) findViewById(R.id.btn_withdraw_confirm);
		confirmButton.setOnClickListener(this);
		msgDialog = new MessageDialog(this, R.style.text_dialog);
		arrivalView = (TextView) findViewById(R.id.delay);
		feeView  = (TextView) findViewById(R.id.delay1);
		// Uses the same code-to-text mapping as WithdrawActivity. Any other code leaves the
		// layout's default text.
		if ("0".equals(delay)){//今日到账
			arrivalView.setText("今天到账");
			feeView.setText("手续费5元");
		}else if ("1".equals(delay)){//明日到账
			arrivalView.setText("明天24点前到账");
			feeView.setText("手续费2元");
		}else if ("3".equals(delay)){//3天内到账
			arrivalView.setText("3天内到账");
			feeView.setText("手续费0元");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WithdrawConfirmActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WithdrawConfirmActivity");
		MobclickAgent.onResume(this);
	}
}
