/*
 * Signs a user in with a phone number and password. onCreate reads three optional origin extras,
 * prefills the phone field with the stored login name, and wires the login, register and
 * forgot-password controls to onClick. login first checks both fields locally. When both are
 * filled, it shows the loading dialog and sends them to ApiClient.login, with a callback that
 * carries this activity and both values.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.MessageDialog;
import dalrorix.cn.caifumen.utils.ToastUtils;

public class LoginActivity extends Activity implements View.OnClickListener {

    private TextView titleBarCenter;
    private EditText phoneInput;
    EditText passwordInput;
    private Button loginButton;
    private TextView registerView;
    private TextView forgetPwdView;
    LoadingDialog loadingDialog;
    MessageDialog textDialog;
    CfmApp cfmApp;

    /**
     * Origin markers from the starting intent's extras; each is null when that extra was not
     * supplied. They are package-private, and LoginCallback is used without an import, so it sits
     * in this package and can read them.
     */
    String fromBuy;
    String fromMine;
    String fromProfile;

    private void login() {
        String loginName = phoneInput.getText().toString();
        String loginPassword = passwordInput.getText().toString();
        // TextUtils.isEmpty treats null and "" alike. The phone is tested first, so when both
        // fields are empty only the phone prompt appears.
        if (TextUtils.isEmpty(loginPassword) || TextUtils.isEmpty(loginName)) {
            if (TextUtils.isEmpty(loginName)) {
                ToastUtils.showLong(this, "请输入手机号！");
            } else if (TextUtils.isEmpty(loginPassword)) {
                ToastUtils.showLong(this, "请输入密码！");
            }
        } else {
            // Empty input never reaches the network; only a filled pair shows the dialog and calls
            // ApiClient.
            loadingDialog.show();
            ApiClient.login(loginName, loginPassword, new LoginCallback(this,
                    loginName, loginPassword));
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {
        // One Intent is built per click, but only the register and forgot-password branches use
        // it; the login branch ignores it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_fast_register:
                intent.setClass(LoginActivity.this, RegisterPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                intent.setClass(LoginActivity.this, ForgetPwdPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        textDialog = new MessageDialog(this, R.style.text_dialog);

        cfmApp = CfmApp.getInstance();
        fromBuy = this.getIntent().getStringExtra("from_buy");
        fromMine = this.getIntent().getStringExtra("from_mine");
        fromProfile = this.getIntent().getStringExtra("from_profile");

        titleBarCenter = (TextView) findViewById(R.id.title_bar_center);
        titleBarCenter.setText("登录");
        titleBarCenter.setVisibility(View.VISIBLE);
        titleBarCenter.setTextSize(22);

        phoneInput = (EditText) findViewById(R.id.login_phone);

        // Prefills only when a name is stored, so an empty or missing stored name leaves the field
        // untouched.
        if (!TextUtils.isEmpty(cfmApp.getSharedPreLoginName())) {
            phoneInput.setText(cfmApp.getSharedPreLoginName());
        }
        passwordInput = (EditText) findViewById(R.id.login_password);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        registerView = (TextView) findViewById(R.id.btn_fast_register);
        registerView.setOnClickListener(this);

        forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
        forgetPwdView.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing and the analytics session are paired with the matching calls in onResume
        // below.
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

}
