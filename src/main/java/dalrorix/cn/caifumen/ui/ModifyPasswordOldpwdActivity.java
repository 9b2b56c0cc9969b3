/*
 * First step of changing the login password: the user types the current password. After an
 * emptiness check only, it is sent with the stored login name and session id through
 * ApiClient.modifypwdIsOld. A ModifyPasswordOldpwdCallback built with this activity receives the
 * response. The back image in the title bar closes the screen.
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

public class ModifyPasswordOldpwdActivity extends Activity implements View.OnClickListener {

    private EditText oldPasswordInput; //  旧密码输入框

    private Button nextButton; // 下一步
    private TextView titleView;
    private ImageView backButton;

    private CfmApp app;
    LoadingDialog loadingDialog;

    private void submitOldPassword() {

        String oldPassword = oldPasswordInput.getText().toString();
        String loginName = app.getSharedPreLoginName();
        String sharedPreUserSid = app.getSharedPreUserSid();
        // There is no length or format check, unlike on the new-password screen, so any non-empty
        // text, even a single space, is sent.
        if (!TextUtils.isEmpty(oldPassword)) {

            // Shown before the request goes out.
            loadingDialog.show();
            ApiClient.modifypwdIsOld(loginName, oldPassword, sharedPreUserSid, new ModifyPasswordOldpwdCallback(this));

        } else {
            ToastUtils.showLong(ModifyPasswordOldpwdActivity.this, "请输入原密码！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_modify_next:
                submitOldPassword();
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

        setContentView(R.layout.activity_modify_password);

        app = CfmApp.getInstance();

        // Built in onCreate so that submitOldPassword can show it on the first click.
        loadingDialog = new LoadingDialog(this, R.style.dialog);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title_bar_center);
        titleView.setText("修改登录密码");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        oldPasswordInput = (EditText) findViewById(R.id.modify_oldpwd);

        nextButton = (Button) findViewById(R.id.btn_modify_next);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics label is ModifyPasswordActivity, not the class name. onPageStart in
        // onResume uses the same string, so the start and end events pair up.
        MobclickAgent.onPageEnd("ModifyPasswordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyPasswordActivity");
        MobclickAgent.onResume(this);
    }
}
