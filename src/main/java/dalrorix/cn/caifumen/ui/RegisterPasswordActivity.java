/*
 * Second step of registration. The phone number and sid come from the launching intent, and the
 * user types a password twice. submitPassword checks both fields and, if they pass, sends the
 * phone number, password and sid through ApiClient.registerPassword behind a loading dialog. The
 * callback is handed this activity and the password.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class RegisterPasswordActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private Button completeButton;
    EditText passwordEdit;
    private EditText confirmPasswordEdit;
    /**
     * These start as "" but are overwritten in onCreate with getStringExtra, which gives null for
     * a missing extra.
     */
    String sid = "";
    String phoneNo = "";
    LoadingDialog loadingDialog;
    CfmApp cfmApp;

    private void submitPassword() {
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // A password is accepted only when both fields are non-empty, equal, and between 6 and 16
        // characters long inclusive. For example, "abc123" typed twice is sent.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)
                && password.equals(confirmPassword) && password.length() <= 16
                && password.length() >= 6 && confirmPassword.length() <= 16
                && confirmPassword.length() >= 6) {
            loadingDialog.show();
            // The password is also passed to the callback so it can use the value after the
            // request completes.
            ApiClient.registerPassword(phoneNo, password, sid, new RegisterPasswordCallback(this, password));

        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(this, "请输入密码！");
        } else if (!TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showLong(this, "请输入确认密码！");
        } else if (!password.equals(confirmPassword)) {
            ToastUtils.showLong(this, "密码不一致！");
        } else if ((password.length() > 16 || password.length() < 6)) {
            ToastUtils.showLong(this, "密码长度为6-16位");
        } else if ((confirmPassword.length() > 16 || confirmPassword.length() < 6)) {
            ToastUtils.showLong(this, "密码长度为6-16位");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_complete:
                submitPassword();
                break;
        }
    }

    /**
     * Built with this activity when the object is constructed, before onCreate runs.
     */
    TextWatcher passwordWatcher = new RegisterPasswordWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        cfmApp = CfmApp.getInstance();
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        Intent intent = getIntent();
        phoneNo = intent.getStringExtra("phoneNo");
        sid = intent.getStringExtra("sid");
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_bar_center);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("设置登录密码");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);
        passwordEdit = (EditText) findViewById(R.id.set_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterPasswordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterPasswordActivity");
        MobclickAgent.onResume(this);
    }
}
