/*
 * Lets the user enter an amount to invest in one project and submit the order. The launching
 * Intent supplies projectId and projectName. onCreate shows the name and immediately shows the
 * loading dialog and asks the server for the user's available funds through ApiClient.validFunds
 * with a BuyBalanceCallback. Tapping the continue button runs submitBuy, which checks the typed
 * amount and sends it, with the stored login name and session id, to ApiClient.buyProject, handled
 * by BuyOrderCallback. Both requests read the session id from CfmApp's shared preferences.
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

/**
 * Desc: 购买页面,可供用户债权选择投资金额
 */
public class BuyActivity extends Activity implements View.OnClickListener {
    /**
     * 购买页面全局上下文
     */
    private CfmApp app;

    private ImageView backButton;    //返回键

    private TextView titleText;    //标头文字

    private TextView projectNameText;    //项目名称

    TextView validFundsText;    //可用余额

    private EditText amountInput;    //输入框

    String balanceMsg;

    private Button nextButton;    //继续按钮

    /**
     * 项目id
     */
    private int projectId;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * Holds the raw text last taken from the amount box; submitBuy overwrites it on every tap,
     * whether or not the amount passes.
     */
    String buyAmount;

    /**
     * 等待进度条
     */
    LoadingDialog loadingDialog;

    /**
     * 查询可用余额
     */
    private void loadValidFunds() {
        String userSid = app.getSharedPreUserSid();
        loadingDialog.show();
        ApiClient.validFunds(userSid, new BuyBalanceCallback(this));
    }

    /**
     * 购买债券订单提交
     */
    private void submitBuy() {
        String userName = app.getSharedPreLoginName();
        String userSid = app.getSharedPreUserSid();
        buyAmount = amountInput.getText().toString();
        // Starts at 0 so that any text Double.parseDouble rejects is judged by the amount < 1
        // branch. For example "." or "  " throws, leaves 0 and gets the 请输入正整数 message, while
        // "0.5" parses to 0.5 and is rejected the same way.
        double amount = 0;
        try {
            amount = Double.parseDouble(buyAmount);
        } catch (NumberFormatException e) {
            // 空或不是数字（如只有小数点）：按未输入或小于 1 处理
        }
        // Emptiness is checked before the number, so an empty box shows the 请输入购买金额 prompt instead
        // of the below-1 message. A passing value such as "100" goes to the server as the typed
        // string, not as the parsed double.
        if (TextUtils.isEmpty(buyAmount)) {
            ToastUtils.showLong(this, "请输入购买金额！");
        } else if (amount < 1) {
            ToastUtils.showLong(this, "请输入正整数");
        } else {
            loadingDialog.show();
            ApiClient.buyProject(projectId, buyAmount, userName, userSid, new BuyOrderCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy_next:    //继续按钮
                submitBuy();
                break;
            case R.id.title_bar_left:    //返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);

        app = CfmApp.getInstance();
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        //获取项目id和项目名称
        Intent intent = getIntent();
        // -1 is the value used when the launching Intent carries no project id.
        projectId = intent.getIntExtra("projectId", -1);
        projectName = intent.getStringExtra("projectName");

        //标头各控件设置及监听器注册
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);
        titleText.setText("购买");

        //中间控件的控件注册
        projectNameText = (TextView) findViewById(R.id.project_name);
        projectNameText.setText(projectName);

        //查询可用余额：
        validFundsText = (TextView) findViewById(R.id.valid_funds_value);
        loadValidFunds();

        ////输入框控件注册
        amountInput = (EditText) findViewById(R.id.buy_amount);
        ////继续按钮控件注册
        nextButton = (Button) findViewById(R.id.btn_buy_next);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BuyActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BuyActivity");
        MobclickAgent.onResume(this);
    }
}
