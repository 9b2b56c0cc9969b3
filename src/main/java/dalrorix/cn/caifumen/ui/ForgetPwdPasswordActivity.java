/*
 * Second step of password recovery: the user types a new password twice, and it is sent to the
 * reset API together with the phone number and sid passed in by the launching Intent. Local checks
 * require both fields to be non-empty, equal and 6 to 16 characters long. If they fail, a single
 * toast names the first rule that failed. Before the request, the loading dialog is shown;
 * ResetPasswordCallback receives this activity and the new password.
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

public class ForgetPwdPasswordActivity extends Activity implements
        View.OnClickListener {

    LoadingDialog progressDialog;

    private ImageView backButton;

    private TextView titleCenterText;

    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    private Button completeButton;

    CfmApp app;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which returns null when the
     * extra is missing.
     */
    String sid = "";
    String mobilePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        app = CfmApp.getInstance();
        progressDialog = new LoadingDialog(this, R.style.dialog);
        Intent intent = getIntent();
        // The extra names "mobilePhone" and "sid" must match the keys the sending screen uses.
        mobilePhone = intent.getStringExtra("mobilePhone");
        sid = intent.getStringExtra("sid");

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);

        titleCenterText = (TextView) findViewById(R.id.title_bar_center);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);
        titleCenterText.setText("忘记密码");
        titleCenterText.setVisibility(View.VISIBLE);
        titleCenterText.setTextSize(22.0f);

        newPasswordEdit = (EditText) findViewById(R.id.set_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);

        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_complete:
                submit();
                break;
        }
    }

    private void submit() {
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Length is counted in UTF-16 chars, so "abcde" (5) fails and "abcdef" (6) passes; because
        // the two fields must be equal, both always have the same length here.
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword) && newPassword.equals(confirmPassword) && newPassword.length() <= 16 && newPassword.length() >= 6 && confirmPassword.length() <= 16 && confirmPassword.length() >= 6) {
            // Shown before the asynchronous request is sent.
            progressDialog.show();
            ApiClient.forgetResetPassword(mobilePhone, newPassword, sid, new ResetPasswordCallback(this, newPassword));
        } else {
            // Checks run in order, so only the first problem is reported: "abc" and "abd" report
            // the mismatch, while "abc" and "abc" report the length.
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.showLong(ForgetPwdPasswordActivity.this, "请输入密码！");
            } else if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(confirmPassword)) {
                ToastUtils.showLong(ForgetPwdPasswordActivity.this, "请输入确认密码！");
            } else if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showLong(ForgetPwdPasswordActivity.this, "密码不一致！");
            } else if (newPassword.length() > 16 || newPassword.length() < 6) {
                ToastUtils.showLong(ForgetPwdPasswordActivity.this, "密码长度为6-16位");
            } else if (confirmPassword.length() > 16 || confirmPassword.length() < 6) {
                ToastUtils.showLong(ForgetPwdPasswordActivity.this, "密码长度为6-16位");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent
                .onPageEnd("ForgetPwdPasswordActivity"); // 页面统计结束
        // Ends the analytics session for this activity, in addition to the page tracking above.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForgetPwdPasswordActivity"); // 统计页面
        // Starts the analytics session; paired with the onPause call.
        MobclickAgent.onResume(this);
    }
}
