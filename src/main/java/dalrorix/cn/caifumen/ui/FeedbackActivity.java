/*
 * Collects free-text feedback and sends it to the server. onCreate reads the login name once from
 * CfmApp's shared preferences and sets up the title bar, text box and submit button.
 * submitFeedback rejects an empty box with a toast; otherwise it shows the loading dialog and
 * passes the login name and text to ApiClient.feedback with a FeedbackCallback. The back image
 * finishes the screen, and analytics events use the page name FeedBackActivity.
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

/**
 * Desc: 意见反馈页面
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;

    private TextView titleText;

    private EditText contentInput;

    private Button submitButton;

    /**
     * WaitDialog
     */
    LoadingDialog loadingDialog;

    /**
     * 意见反馈页面全局上下文
     */
    private CfmApp app;

    /**
     * 登录名
     */
    private String loginName = "";

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        String feedback = contentInput.getText().toString();
        // TextUtils.isEmpty only catches zero length, so text made only of spaces still counts as
        // feedback and is sent.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showLong(this, "请填写反馈意见");
        } else {
            loadingDialog.show();
            ApiClient.feedback(loginName, feedback, new FeedbackCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                submitFeedback();
                break;
            case R.id.title_bar_left://返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        app = CfmApp.getInstance();
        // Read before any click can happen, so submitFeedback always uses this value.
        loginName = app.getSharedPreLoginName();
        loadingDialog = new LoadingDialog(this, R.layout.common_loading_dialog);
        //标头各控件设置及监听器注册
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setText("我要吐槽");
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);
        //中部
        contentInput = (EditText) findViewById(R.id.feedback_content);
        submitButton = (Button) findViewById(R.id.btn_feedback);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackActivity");
        MobclickAgent.onResume(this);
    }
}
