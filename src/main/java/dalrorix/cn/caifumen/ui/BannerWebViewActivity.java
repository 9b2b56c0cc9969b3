/*
 * Shows an activity detail page whose address arrives as the "url" string extra of the launching
 * Intent. onCreate sets up the title bar, enables JavaScript and routes navigation through a
 * BannerWebViewClient bound to this activity, then loads the address. The back image finishes the
 * screen, and onResume and onPause send analytics page and session events under the name
 * BannerWebActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.R;

/**
 * Desc: 活动详情页面，加载传入的url
 */
public class BannerWebViewActivity extends Activity implements View.OnClickListener {

    private WebView webView;

    private ImageView backButton;

    private TextView titleText;

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;

        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_webview);

        // Fetched first because the settings and client below are applied to it before any page is
        // requested.
        webView = (WebView) findViewById(R.id.activity_banner_webview);

        //标头消息展示
        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.title_bar_center);
        titleText.setText("活动详情");
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The client is set before loadUrl so that the very first navigation already goes through
        // it.
        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BannerWebActivity");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BannerWebActivity");
        MobclickAgent.onResume(this);
    }
}
