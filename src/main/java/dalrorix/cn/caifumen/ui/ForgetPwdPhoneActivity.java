/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then submits the phone and code. requestCode and nextStep each check for empty fields, show the
 * loading dialog, and call ApiClient with a callback that holds this activity and the phone
 * number. A countdown timer that also holds this activity is created here and cancelled in
 * onDestroy. URL spans in the agreement text are replaced with ForgetPwdProtocolSpan so that taps
 * on them go to this activity's span class.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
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

public class ForgetPwdPhoneActivity extends Activity implements
		View.OnClickListener {

	LoadingDialog progressDialog;

	private ImageView backButton;

	private TextView titleCenterText;
	private EditText phoneEdit, codeEdit;

	/**
	 * Package-private, so same-package classes holding this activity can reach the timer and the
	 * code button.
	 */
	PhoneCountDownTimer countDownTimer;

	Button getCodeButton;
	private Button nextButton;
	private TextView agreementText;

	private CfmApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		app = CfmApp.getInstance();
		progressDialog = new LoadingDialog(this, R.style.dialog);
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleCenterText = (TextView) findViewById(R.id.title_bar_center);
		titleCenterText.setText("忘记密码");
		titleCenterText.setVisibility(View.VISIBLE);
		titleCenterText.setTextSize(22.0f);

		phoneEdit = (EditText) findViewById(R.id.forget_phone);
		codeEdit = (EditText) findViewById(R.id.forget_verification);

		// Runs 60000 ms in total, with 1000 ms between ticks, which gives sixty ticks.
		countDownTimer = new PhoneCountDownTimer(ForgetPwdPhoneActivity.this, 60000L, 1000L);
		getCodeButton = (Button) findViewById(R.id.btn_get);
		getCodeButton.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		agreementText = (TextView) findViewById(R.id.agreement);

		// Without LinkMovementMethod, clickable spans in the TextView receive no taps.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = agreementText.getText();

		// Only rewritten when the resource text carries spans; plain text is left untouched.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) agreementText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Removes the copied spans, including the original URLSpans and any other styling, so
			// only the custom spans set below remain.
			style.clearSpans();

			for (URLSpan url : urls) {
				ForgetPwdProtocolSpan protocolSpan = new ForgetPwdProtocolSpan(this, url.getURL());
				// Each custom span covers the same range as the URLSpan it replaces; with
				// SPAN_EXCLUSIVE_INCLUSIVE, text inserted at its end extends the span.
				style.setSpan(protocolSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			agreementText.setText(style);
		}
	}

	@Override
	public void onClick(View v) {
		 switch(v.getId()) {
		    case R.id.title_bar_left:
		        finish();
		        break;
		    case R.id.btn_get:
                 requestCode();
		    	break;
		    case R.id.btn_next:
                 nextStep();
		    	break;
		    default:
		        break;
		    }
	}
	
	private void requestCode() {
		String phone = phoneEdit.getText().toString();
		// Only emptiness is checked; the number's format is left to the server.
		if(!TextUtils.isEmpty(phone)) {
			progressDialog.show();
			ApiClient.forgetMobileCode(phone, new ResendCodeCallback(this, phone));
		} else {
			ToastUtils.showLong(ForgetPwdPhoneActivity.this, "请输入手机号码！");
		}
	}
	
	private void nextStep() {
		String code = codeEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		// Both fields must be filled before the verification request is sent.
		if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
			progressDialog.show();
			ApiClient.forgetNext(phone, code, new VerifyPhoneCallback(this, phone));
		} else {
			// The else branch is reached only when one field is empty, so exactly one of these
			// toasts appears.
			if(TextUtils.isEmpty(phone)) {
				ToastUtils.showLong(ForgetPwdPhoneActivity.this, "请输入手机号码！");
			} else if(!TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
				ToastUtils.showLong(ForgetPwdPhoneActivity.this, "请输入验证码！");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so no tick runs against a destroyed activity.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent
				.onPageEnd("ForgetPwdPhoneActivity"); // 页面统计结束
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetPwdPhoneActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
}
