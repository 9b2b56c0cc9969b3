/*
 * Binds a bank card in three steps: pick a bank, request an SMS code, then submit that code.
 * Tapping the bank row starts BankChooseActivity for a result, and onActivityResult stores the
 * chosen name and id. The get-code button sends user name, bank id, card number, phone and session
 * id through ApiClient.cardControlGetMsg, and the complete button sends only the code and session
 * id through ApiClient.cardControlComplete. Each request shows the shared loading dialog first.
 * The back image returns to MainActivity rather than simply finishing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.ToastUtils;

/**
 * Desc: 卡控页面
 */

public class CardControlActivity extends Activity implements View.OnClickListener {

    /**
     * 卡控页面全局上下文
     */
    CfmApp app;

    private ImageView backButton;

    private TextView titleText;

    //银行名称绑定
    private RelativeLayout cardControlLayout;

    private TextView bankNameText;

    //银行卡号
    private EditText cardNumberInput;

    //手机号
    private EditText phoneNumberInput;

    //短信验证码
    private EditText smsCodeInput;

    //获取验证码控件
    Button getCodeButton;

    //提交按钮
    private Button completeButton;

    //银行id
    private String bankId;

    private String bankName;
    /**
     * 倒计时计数器
     */
    ResendCountDownTimer countDownTimer;

    /**
     * WaitDialog
     */
    LoadingDialog loadingDialog;

    /**
     * 响应完成按钮点击事件:向服务器提交完成信息
     */
    private void completeCardControl() {
        String smsCode = smsCodeInput.getText().toString();
        String userSid = app.getSharedPreUserSid();
        // Only the typed code and the session id are sent; the bank, card and phone fields are not
        // read again here, so they are not checked at this step.
        if (!TextUtils.isEmpty(smsCode)) {
            loadingDialog.show();
            ApiClient.cardControlComplete(smsCode, userSid, new BindCardCallback(this));

        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showLong(this, "请输入短信验证码！");
        }
    }

    /**
     * 获取短信验证码
     */

    public void requestSmsCode() {
        String userName = app.getSharedPreLoginName();
        String cardNum = cardNumberInput.getText().toString();
        String phoneNum = phoneNumberInput.getText().toString();
        String userSid = app.getSharedPreUserSid();
        // Every field must be filled before the request goes out. Otherwise the branches below
        // report the first missing field, in the order bank, card, phone. Example: bank chosen,
        // card empty and phone filled gives 请输入银行卡号！.
        if (!TextUtils.isEmpty(bankId) && !TextUtils.isEmpty(cardNum) &&
                !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(phoneNum)) {
            loadingDialog.show();
            ApiClient.cardControlGetMsg(userName, bankId, cardNum, phoneNum, userSid,
                    new SendVerifyCodeCallback(this, phoneNum));
        } else if (TextUtils.isEmpty(bankId)) {
            ToastUtils.showLong(this, "请选择银行卡！");

        } else if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.showLong(this, "请输入银行卡号！");
        } else if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLong(this, "请输入银行预留手机号！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result code is checked, not requestCode 1, so any RESULT_OK reply replaces the
        // stored bank. The Intent extras are read only in that branch.
        switch (resultCode) {
            case RESULT_OK:
                bankName = intent.getStringExtra("bank_name");
                bankId = intent.getStringExtra("bank_id");
                bankNameText.setText(bankName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.card_control://银行名称
                intent.setClass(this, BankChooseActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_get://获取验证码
                requestSmsCode();
                break;
            case R.id.btn_complete://完成
                completeCardControl();
                break;
            case R.id.title_bar_left://返回键
                // The back key sends Tag "1". FLAG_ACTIVITY_CLEAR_TOP closes the activities above
                // an existing MainActivity in the task, this one included.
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
        setContentView(R.layout.activity_card_control);
        app = CfmApp.getInstance();
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1000);

        //标头各控件设置及监听器注册
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setText("设置银行");
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);

        cardControlLayout = (RelativeLayout) findViewById(R.id.card_control);
        cardControlLayout.setOnClickListener(this);
        bankNameText = (TextView) findViewById(R.id.bank_name);//获取银行

        cardNumberInput = (EditText) findViewById(R.id.card_num_et);
        phoneNumberInput = (EditText) findViewById(R.id.phone_num_et);
        smsCodeInput = (EditText) findViewById(R.id.short_msg_verification);

        getCodeButton = (Button) findViewById(R.id.btn_get);
        getCodeButton.setOnClickListener(this);

        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so the timer built around this activity is stopped
        // before the activity is torn down.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CardControlActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CardControlActivity");
        MobclickAgent.onResume(this);
    }
}
