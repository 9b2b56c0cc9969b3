/*
 * Withdrawal entry screen. On creation it starts two requests, one for the withdrawable balance
 * and one for the bound bank card. The callbacks get this activity. The user picks an arrival
 * speed in DelayChooseActivity. The returned delay code sets the fee: "0" costs 5, "1" costs 2 and
 * "3" costs 0. The maximum amount is the balance minus that fee. After validation, the amount,
 * card data, delay and amount plus fee are passed to WithdrawConfirmActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.MessageDialog;
import dalrorix.cn.caifumen.utils.ToastUtils;

/**
 * 提现
 */
public class WithdrawActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	TextView bankNameView;
	TextView bankNoView;
	EditText amountEdit;
	TextView allWithdrawView;
	private Button withdrawButton;
	private RelativeLayout delayLayout;
	private MessageDialog msgDialog;
	private CfmApp cfmApp;
	LoadingDialog bandCardDialog;
	LoadingDialog validFundsDialog;
	private TextView arrivalView;
	private TextView feeView;

	/**
	 * Balance kept as text and parsed with Double.parseDouble each time it is used. It must hold a
	 * number before the fee or withdraw handlers run.
	 */
	String availableAmount;
	String bankName;
	String bankNo;
	String cardTail;
	String bankCode;

	/**
	 * Defaults to "3", the zero-fee choice, until the user picks another speed.
	 */
	private String delay ="3";
	/**
	 * Recomputed from delay at the start of every onClick, so it always matches the current choice
	 * when a click is handled.
	 */
	private double fee = 0;

	/**
	 * 查询可提现金额
	 */
	private void loadValidFunds() {
		// The loading dialog is shown before the request starts.
		String sid = cfmApp.getSharedPreUserSid();
		validFundsDialog.show();
		ApiClient.validFunds(sid, new WithdrawBalanceCallback(this));
	}

	/**
	 * 查询银行卡信息
	 */
	private void loadBandCard() {
		String sid = cfmApp.getSharedPreUserSid();
		bandCardDialog.show();
		ApiClient.bandCard(sid, new BankInfoCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 is the one used when DelayChooseActivity is started from onClick.
		if (resultCode == RESULT_OK && requestCode == 101) {

			delay = data.getStringExtra("delay");
			DecimalFormat f = new DecimalFormat("######0.00");
			double available = Double.parseDouble(availableAmount);

			// Each branch subtracts its fee from the balance. With a balance of 100, "0" gives the
			// hint "最多95.00元". A balance of 4 gives -1, which is not above zero, so a toast asks
			// for another speed. The text field is cleared in every branch.
			if ("0".equals(delay)){//今日到账
				arrivalView.setText("今天到账");
				feeView.setText("手续费5元");
				double maxAmount = available - 5.00;
				Log.d("aa", String.valueOf(maxAmount)
				);
				if (maxAmount > 0){
					amountEdit.setHint("最多" + f.format(maxAmount) + "元");
					amountEdit.setText("");
				}else{
					ToastUtils.showLong(WithdrawActivity.this,"可提现金额小于手续费，请重新选择到账时间");
					amountEdit.setHint("请重新选择到账时间");
					amountEdit.setText("");
				}
			}else if ("1".equals(delay)){//明日到账
				arrivalView.setText("明天24点前到账");
				feeView.setText("手续费2元");
				double  maxAmount = available - 2.00;
				Log.d("aa", String.valueOf(maxAmount));
				if (maxAmount > 0) {
					amountEdit.setHint("最多" + f.format(maxAmount) + "元");
					amountEdit.setText("");
					Log.d("aa", "d");
				}else{
					ToastUtils.showLong(WithdrawActivity.this,"可提现金额小于手续费，请重新选择到账时间");
					amountEdit.setHint("请重新选择到账时间");
					amountEdit.setText("");
				}
			}else if ("3".equals(delay)){//3天内到账
			arrivalView.setText("3天内到账");
			feeView.setText("手续费0元");
			double maxAmount = available - 0.00;
				Log.d("aa", String.valueOf(maxAmount));
				if (maxAmount > 0){
				amountEdit.setHint("最多" + f.format(maxAmount) + "元");
				amountEdit.setText("");
			}else {
				ToastUtils.showLong(WithdrawActivity.this, "可提现金额小于手续费，请重新选择到账时间");
				amountEdit.setText("");
			}
		}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Switching on a String needs delay to be non-null. A delay missing from the result intent
		// would be null here.
		switch (delay){
			case "0":
				fee = 5.00;
				break;
			case "1":
				fee = 2.00;
				break;
			case "3":
				fee = 0.00;
				break;
			default:
				break;
		}
		switch (v.getId()){
			case R.id.title_bar_left:
				finish();
				break;
			case R.id.delay_layout:
				intent.setClass(this, DelayChooseActivity.class);
				startActivityForResult(intent, 101);
				overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
				break;
			// Fills in the largest allowed amount. For example, a balance of "100.00" with fee 2
			// gives "98.00". If the result is not above zero, the field is cleared and a toast is
			// shown.
			case R.id.all_withdraw:
				double available = Double.parseDouble(availableAmount);
				DecimalFormat f = new DecimalFormat("######0.00");
				double maxAmount = available - fee;
				String formattedMax = f.format(maxAmount);
				if (maxAmount > 0) {
					amountEdit.setText(formattedMax);
				} else{
					ToastUtils.showLong(WithdrawActivity.this,"可提现金额小于手续费，请重新选择到账时间");
					amountEdit.setText("");
				}
				break;
			// The checks run in order: empty text, above the balance minus fee, then zero or
			// negative. Each failing check breaks out of the switch before anything is sent.
			case R.id.btn_withdraw:
				String amountText = amountEdit.getText().toString();
				Log.d("xie", delay);
				if (TextUtils.isEmpty(amountText)) {
					ToastUtils.showLong(this, "请输入提现金额");
					break;
				}
				double amount = 0;//输入金额
				double balance = 0;//可提现金额
				// If parsing fails, amount or balance stays 0. The checks below still run, so a
				// non-number usually ends at one of them.
				try {
					amount =Double.parseDouble(amountText);
					balance = Double.parseDouble(availableAmount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					ToastUtils.showLong(this, "请输入数字");
				}
				// For example, with balance 100 and fee 5, an amount of 96 exceeds 95 and opens
				// the message dialog.
				if (amount >  balance - fee) {
					msgDialog.setMsg("抱歉，您输入金额大于可提金额，请重新输入");
					msgDialog.show();
					break;
				}
				if (amount <= 0){
					ToastUtils.showLong(this, "提现金额必须大于0，请重新输入");
					break;
				} else if (amount > (balance - fee) || amount <= 0){
					break;
				}
				intent.putExtra("withdrawAmountValue", amountText);
				intent.putExtra("bankCodeValue", bankCode);
				intent.putExtra("bankNoValue1", cardTail);
				intent.putExtra("bankNoValue", bankNo);
				// Maps the stored bank code to its Chinese display name. Any other code leaves
				// bankNameValue unset.
				switch (bankName) {
					case "CMBC":
						intent.putExtra("bankNameValue", "民生银行");
						break;
					case "BOC":
						intent.putExtra("bankNameValue", "中国银行");
						break;
					case "ICBC":
						intent.putExtra("bankNameValue", "工商银行");
						break;
					case "COMM":
						intent.putExtra("bankNameValue", "交通银行");
						break;
					case "CCB":
						intent.putExtra("bankNameValue", "建设银行");
						break;
					case "ABC":
						intent.putExtra("bankNameValue", "农业银行");
						break;
					case "CIB":
						intent.putExtra("bankNameValue", "兴业银行");
						break;
					case "CEB":
						intent.putExtra("bankNameValue", "光大银行");
						break;
					case "CITIC":
						intent.putExtra("bankNameValue", "中信银行");
						break;
					default:
						break;
				}
				intent.putExtra("delay", delay);
				// The total deducted. For example, 95 entered with the same-day fee gives 100.0.
				intent.putExtra("money", amount + fee);
				intent.setClass(this, WithdrawConfirmActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		cfmApp = CfmApp.getInstance();

		bandCardDialog = new LoadingDialog(this, R.style.dialog);
		validFundsDialog = new LoadingDialog(this, R.style.dialog);
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_center);
		titleView.setText("提现");
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(22);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankNoView = (TextView) findViewById(R.id.bank_no);
		amountEdit = (EditText) findViewById(R.id.withdraw_amount);
		allWithdrawView = (TextView) findViewById(R.id.all_withdraw);
		// Both dialogs exist before loadValidFunds and loadBandCard show them below.
		allWithdrawView.setClickable(false);
		allWithdrawView.setOnClickListener(this);
		withdrawButton = (Button) findViewById(R.id.btn_withdraw);
		withdrawButton.setOnClickListener(this);
		delayLayout =  (RelativeLayout)findViewById(R.id.delay_layout);
		delayLayout.setOnClickListener(this);
		msgDialog = new MessageDialog(this, R.style.text_dialog);
		arrivalView = (TextView) findViewById(R.id.delay);
		feeView  = (TextView) findViewById(R.id.delay1);
		// Both requests start at once, and their callbacks may arrive in either order.
		loadValidFunds();
		loadBandCard();

	}

	/**
	 * Every page-end call is paired with the page-start call in onResume, both using the same page
	 * name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WithdrawActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WithdrawActivity");
		MobclickAgent.onResume(this);
	}
}
