/*
 * Lists the banks the user can pick from, each with a code, a per-payment limit and a daily limit.
 * loadBankData fills four parallel lists by position. onCreate then hands this activity to a
 * BankChooseAdapter for the ListView and installs a BankChooseItemClickListener for taps, while
 * the title-bar back image finishes the screen. Analytics page and session events are sent in
 * onResume and onPause.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import dalrorix.cn.caifumen.R;

public class BankChooseActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;

    private TextView titleText;

    private ListView bankListView;

    private BankChooseAdapter bankAdapter;

    /**
     * The four lists are aligned by index: entry i of each describes the same bank, so they must
     * be grown and edited together and stay equal in length (nine entries each here).
     */
    ArrayList<String> bankNames = new ArrayList<String>();

    ArrayList<String> bankCodes = new ArrayList<String>();

    ArrayList<String> singleLimits = new ArrayList<String>();

    ArrayList<String> dailyLimits = new ArrayList<String>();

    /**
     * Appends rather than replaces, so it must run once per instance; a second call would list
     * every bank twice. Example: index 2 gives 中国银行, BOC, 笔限：10万 and 日限：10万; index 4 gives 交通银行,
     * COMM, 笔限：5万 and 日限：5万.
     */
    private void loadBankData() {
        bankNames.add("工商银行");
        bankNames.add("农业银行");
        bankNames.add("中国银行");
        bankNames.add("建设银行");
        bankNames.add("交通银行");
        bankNames.add("兴业银行");
        bankNames.add("光大银行");
        bankNames.add("中信银行");
        bankNames.add("民生银行");

        bankCodes.add("ICBC");
        bankCodes.add("ABC");
        bankCodes.add("BOC");
        bankCodes.add("CCB");
        bankCodes.add("COMM");
        bankCodes.add("CIB");
        bankCodes.add("CEB");
        bankCodes.add("CITIC");
        bankCodes.add("CMBC");

        singleLimits.add("笔限：2万");
        singleLimits.add("笔限：2万");
        singleLimits.add("笔限：10万");
        singleLimits.add("笔限：10万");
        singleLimits.add("笔限：5万");
        singleLimits.add("笔限：2万");
        singleLimits.add("笔限：2万");
        singleLimits.add("笔限：10万");
        singleLimits.add("笔限：10万");

        dailyLimits.add("日限：5万");
        dailyLimits.add("日限：5万");
        dailyLimits.add("日限：10万");
        dailyLimits.add("日限：5万");
        dailyLimits.add("日限：5万");
        dailyLimits.add("日限：5万");
        dailyLimits.add("日限：5万");
        dailyLimits.add("日限：10万");
        dailyLimits.add("日限：10万");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:    //标头返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_chooselist);

        //标头各控件设置及监听器注册
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setText("银行选择");
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);

        //主界面初始设置
        loadBankData();
        bankListView = (ListView) findViewById(R.id.bank_choose_ListView);
        bankAdapter = new BankChooseAdapter(this);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(new BankChooseItemClickListener(this));
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BankChooseActivity");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BankChooseActivity");
        MobclickAgent.onResume(this);
    }

}
