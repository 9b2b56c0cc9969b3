/*
 * Shows the withholding authorization page. It loads the URL from the "dk" extra into a
 * JavaScript-enabled WebView with a WebViewDkClient bound to this activity. The back button
 * finishes.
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

public class WebViewDkActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;//返回按钮
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_dk);
		//初始化WebView控件
		webView = (WebView) findViewById(R.id.activity_webview_webview);
		
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_bar_center);
		titleText.setText("代扣委托书");
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		
		//取得Intent
		Intent intent = getIntent();
		// The launching screen must put the page URL under the "dk" key.
		String url=intent.getStringExtra("dk");
		//针对WebView的一些设置
	     webView.getSettings().setJavaScriptEnabled(true);  
	     webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
	    //设置WebViewClient，监听页面的加载处理
	     webView.setWebViewClient(new WebViewDkClient(this));
	     webView.loadUrl(url);
		
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.title_bar_left:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page timing opened by onPageStart in onResume.
		MobclickAgent.onPageEnd("WebViewDkActivity");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebViewDkActivity");
		MobclickAgent.onResume(this);
	}
	
	
	
	

}
