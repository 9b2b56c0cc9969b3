/*
 * Shows a fixed "about us" web page under a title bar whose left image button closes the screen.
 * onCreate wires the title bar, then configures a WebView with JavaScript, file access and
 * overview-mode layout before loading one hard-coded page. onResume and onPause report page start
 * and end plus session resume and pause to the analytics agent, so each visible period is
 * bracketed by one start and one end event.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.R;

public class AboutActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;

    private TextView titleText;

    private WebView webView;

    /**
     * Only the title-bar back image is registered with this listener, so any other id falls
     * through without action.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left://返回键
                finish();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        //标头消息展示
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setText("关于我们");
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);
        //about页面的webView
        webView = (WebView) findViewById(R.id.activity_webView_about);
        // Settings are applied before loadUrl so the first load already runs with JavaScript
        // enabled and the page zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("http://api.wealth-portal.example/html/aboutmeph.html");
    }


    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutActivity");
        MobclickAgent.onResume(this);
    }
}
