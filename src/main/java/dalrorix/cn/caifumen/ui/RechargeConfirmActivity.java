/*
 * Shows a recharge for confirmation and sends it when the user confirms. onCreate reads the
 * amount, bank code, bank number, bank name and card tail from the intent. The first three go to
 * the server, and the name and tail are only displayed. Confirming shows the loading dialog and
 * passes this activity to RechargeConfirmCallback for the reply.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.MessageDialog;

/**
 * 充值确认
 */
public class RechargeConfirmActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private TextView bankNameView;
	private TextView bankNoView;
	private TextView amountView;
	private Button confirmButton;
	private CfmApp cfmApp;
	/**
	 * These dialogs are package-private, so classes in this package that hold the activity can
	 * dismiss or fill them. This class never shows messageDialog itself.
	 */
	LoadingDialog loadingDialog;
	MessageDialog messageDialog;

	/**
	 * Kept as the raw extra text, so it is displayed and sent to the server without being parsed.
	 */
	String amount;
	private String bankCode;
	private String bankNo;

	/**
	 * 向服务器发出请求，确定充值
	 */
	private void submitRecharge() {
		// The session id is read when the user submits, not in onCreate, so the current session is
		// used.
		String sid = cfmApp.getSharedPreUserSid();
		loadingDialog.show();
		ApiClient.recharge(sid, amount, bankCode, bankNo, new RechargeConfirmCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_left:
				finish();
				break;
			case R.id.btn_recharge_confirm:
				submitRecharge();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_confirm);
		cfmApp = CfmApp.getInstance();
		// Created in onCreate, so submitRecharge can show it without a null check.
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		amount = getIntent().getStringExtra("amount");
		bankCode = getIntent().getStringExtra("bankCode");
		bankNo = getIntent().getStringExtra("bankNo");
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_center);
		titleView.setText("确认充值");
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(22);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankNoView = (TextView) findViewById(R.id.bank_no);
		amountView = (TextView) findViewById(R.id.recharge_amount);
		bankNameView.setText(getIntent().getStringExtra("bankName"));
		bankNoView.setText(getIntent().getStringExtra("cardTail"));
		amountView.setText(amount);
		confirmButton = (Button) findViewById(R.id.btn_recharge_confirm);
		confirmButton.setOnClickListener(this);
		messageDialog = new MessageDialog(this, R.style.text_dialog);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeConfirmActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RechargeConfirmActivity");
		MobclickAgent.onResume(this);
	}
}
