/*
 * Recharge screen. On creation it shows the loading dialog and calls ApiClient.bandCard with the
 * session id and a BankCardCallback given this activity. The next button checks only that an
 * amount was typed. It then starts RechargeConfirmActivity with the amount text, the bank fields
 * and the bank name as bankNameText shows it. Page start and end are reported to MobclickAgent in
 * onResume and onPause.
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
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.ToastUtils;

/**
 * 充值
 */
public class RechargeActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	/**
	 * Package-visible, like loadingDialog and the bank fields, so package code such as the
	 * callback can reach them.
	 */
	TextView bankNameText;
	TextView cardTailText;
	private EditText amountEdit;
	private Button nextButton;
	private CfmApp cfmApp;
	LoadingDialog loadingDialog;

	/**
	 * No method in this class assigns these. Until something else does they are null, and null
	 * goes into the confirm intent's extras.
	 */
	String bankName;
	String bankNo;
	String bankCode;
	String cardTail;

	/**
	 * 查询银行卡信息
	 */
	private void loadBandCard() {
		String sid = cfmApp.getSharedPreUserSid();
		loadingDialog.show();
		ApiClient.bandCard(sid, new BankCardCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_left:
				finish();
				break;
			case R.id.btn_recharge_next:
				String amountText = amountEdit.getText().toString();
				// Only emptiness is checked. Any non-empty text, even "abc", is passed on unparsed
				// as the amount extra.
				if (TextUtils.isEmpty(amountText)) {
					ToastUtils.showLong(this, "请输入充值金额");
					break;
				}
				Intent intent = new Intent();
				intent.setClass(this, RechargeConfirmActivity.class);
				intent.putExtra("amount", amountText);
				intent.putExtra("bankCode", bankCode);
				intent.putExtra("bankNo", bankNo);
				intent.putExtra("bankName", bankNameText.getText().toString());
				intent.putExtra("cardTail", cardTail);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		cfmApp = CfmApp.getInstance();
		// Created before loadBandCard, which shows it, and before any click can occur.
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_center);
		titleView.setText("充值");
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(22);
		bankNameText = (TextView) findViewById(R.id.bank_name);
		cardTailText = (TextView) findViewById(R.id.bank_no);
		amountEdit = (EditText) findViewById(R.id.recharge_amount);
		nextButton = (Button) findViewById(R.id.btn_recharge_next);
		nextButton.setOnClickListener(this);
		loadBandCard();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RechargeActivity");
		MobclickAgent.onResume(this);
	}
}
