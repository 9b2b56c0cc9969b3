/*
 * Second step of changing the login password: the user types a new password twice and the pair is
 * checked on the device. A valid pair is sent with the stored login name and session id through
 * ApiClient.modifypwdSetNew. The click handler routes the complete button to submitNewPassword and
 * the title bar back image to finish. onCreate wires the views and creates the loading dialog that
 * the submit path shows. onResume and onPause report the analytics page under one shared label.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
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

public class ModifyPasswordConfirmActivity extends Activity implements View.OnClickListener {

    private EditText newPasswordInput, confirmPasswordInput; // 密码输入框
    private Button completeButton; //  完成
    private TextView titleView;
    private ImageView backButton;
    CfmApp app;
    LoadingDialog loadingDialog;

    /**
     * Each failure shows one toast, chosen in this order: empty new password, empty confirmation,
     * mismatch, then a new password outside 6 to 16 characters. For example, "abc" typed twice
     * passes the emptiness and match checks and gets the length message, while "abcdef" against
     * "abcdeg" gets the mismatch message. Lengths are String.length values, counted in UTF-16
     * units.
     */
    private void submitNewPassword() {

        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        String loginName = app.getSharedPreLoginName();
        String sharedPreUserSid = app.getSharedPreUserSid();
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword) || !newPassword.equals(confirmPassword) || newPassword.length() > 16 || newPassword.length() < 6 || confirmPassword.length() > 16 || confirmPassword.length() < 6) {
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.showLong(ModifyPasswordConfirmActivity.this, "请输入密码！");
            } else if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(confirmPassword)) {
                ToastUtils.showLong(ModifyPasswordConfirmActivity.this, "请输入确认密码！");
            } else if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showLong(ModifyPasswordConfirmActivity.this, "密码不一致！");
            } else if (newPassword.length() > 16 || newPassword.length() < 6) {
                ToastUtils.showLong(ModifyPasswordConfirmActivity.this, "密码长度为6-16位");
            } else {
                if (confirmPassword.length() > 16 || confirmPassword.length() < 6) {
                    ToastUtils.showLong(ModifyPasswordConfirmActivity.this, "密码长度为6-16位");
                }
            }
        } else {

            // The dialog is shown before the request. The callback gets this activity and the new
            // password.
            loadingDialog.show();
            ApiClient.modifypwdSetNew(loginName, newPassword, sharedPreUserSid, new ModifyPasswordConfirmCallback(this, newPassword));

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_complete:
                submitNewPassword();
                break;

            case R.id.title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_new_password);

        app = CfmApp.getInstance();

        // Created here so it exists before any click can reach submitNewPassword.
        loadingDialog = new LoadingDialog(this, R.style.dialog);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("修改登录密码");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        newPasswordInput = (EditText) findViewById(R.id.set_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);

        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPasswordConfirmActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyPasswordConfirmActivity");
        MobclickAgent.onResume(this);
    }
}
