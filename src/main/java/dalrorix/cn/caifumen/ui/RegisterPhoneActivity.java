/*
 * First step of registration. The user enters a phone number and taps the get button, which
 * requests a verification code through ApiClient.mobileCode. The user then submits the number and
 * the code through ApiClient.registerNext. Each request shows the loading dialog first and passes
 * this activity to its callback. The code-resend timer is built in onCreate and cancelled in
 * onDestroy. Links in the agreement text are swapped for ProtocolSpan handlers.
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

public class RegisterPhoneActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private EditText phoneEdit;
    private EditText verificationEdit;
    /**
     * Package-visible, along with the timer and the dialog, so the callbacks and the timer that
     * hold this activity can reach them.
     */
    Button getCodeButton;
    private Button nextButton;
    private TextView agreementView;

    CfmApp cfmApp;
    /**
     * No method in this class starts the timer; onDestroy cancels it.
     */
    SendCodeTimer countDownTimer;
    LoadingDialog loadingDialog;

    /**
     * The number is only checked for being non-empty, with no format check, and is also handed to
     * the callback.
     */
    private void requestMobileCode() {
        String phoneNo = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phoneNo)) {
            loadingDialog.show();
            ApiClient.mobileCode(phoneNo, new RegisterPhoneCodeCallback(this, phoneNo));

        } else {
            ToastUtils.showLong(this, "请输入手机号码！");
        }
    }

    private void registerNext() {
        String verificationCode = verificationEdit.getText().toString();
        String phoneNo = phoneEdit.getText().toString();
        // Both fields must be non-empty. The else branches report the phone number first, so if
        // both fields are empty only the phone prompt is shown.
        if (!TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(verificationCode)) {
            loadingDialog.show();
            ApiClient.registerNext(phoneNo, verificationCode, new RegisterPhoneVerifyCallback(this));

        } else if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showLong(this, "请输入手机号码！");
        } else if (!TextUtils.isEmpty(phoneNo) && TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showLong(this, "请输入验证码！");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_get:
                requestMobileCode();
                break;
            case R.id.btn_next:
                registerNext();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        cfmApp = CfmApp.getInstance();
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        phoneEdit = (EditText) findViewById(R.id.register_phone);
        verificationEdit = (EditText) findViewById(R.id.register_verification);
        // The arguments are 60 * 1000 = 60000 and 1000, giving a one-minute span in one-second
        // steps.
        countDownTimer = new SendCodeTimer(this, 60 * 1000, 1000);
        getCodeButton = (Button) findViewById(R.id.btn_get);
        getCodeButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("注册");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);
        agreementView = (TextView) findViewById(R.id.agreement);
        // Without LinkMovementMethod the TextView passes no taps to the clickable spans, so the
        // agreement links would not respond.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = agreementView.getText();
        // The text only keeps spans when the layout text was styled. Plain String text skips this
        // block and stays as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) agreementView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Copying the text and clearing its spans removes the original URLSpans, so only the
            // ProtocolSpans added below react to taps.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                ProtocolSpan protocol = new ProtocolSpan(this, url.getURL());
                // The start and end positions are taken from sp, the original text, because style
                // no longer holds any spans to look them up from.
                style.setSpan(protocol, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            agreementView.setText(style);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so it cannot tick into an activity that
        // has already been destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterPhoneActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterPhoneActivity");
        MobclickAgent.onResume(this);
    }
}
