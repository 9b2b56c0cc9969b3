/*
 * Hosts the signing page in a WebView, loading the URL from the "sign_auto" extra with JavaScript,
 * file access and script-opened windows enabled. A SigningAutomaticBidWebViewClient bound to this
 * activity handles page loading. Tapping the right title item "签约完成" sends the stored session id
 * to ApiClient.checkPactSign with a SigningPactCallback. Back only finishes.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;

public class SigningAutomaticBidWebViewActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;//返回按钮
	private WebView webView;
	CfmApp app;
	private TextView rightText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signing_automatic_bid_webview);
		app=CfmApp.getInstance();
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_bar_center);
		titleText.setText("签约自动投标");
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(22);
		
		rightText = (TextView) findViewById(R.id.title_bar_right);
		rightText.setText("签约完成");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		
		
		webView = (WebView) findViewById(R.id.activity_webView_signing_automatic);
		webView.getSettings().setJavaScriptEnabled(true);  
		// Overview mode zooms out so the page's full width fits the view when it first loads.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件  
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript自动打开窗口
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
		//取得Intent
		Intent intent = getIntent();
		// The launching screen must put the page URL under the "sign_auto" key.
		String signAuto=intent.getStringExtra("sign_auto");
		// The client is set before loadUrl, so it also sees the first page load.
		webView.setWebViewClient(new SigningAutomaticBidWebViewClient(this));
	     webView.loadUrl(signAuto);
		
		
		
	}
	
	private void checkPact() {
		String sid =app.getSharedPreUserSid();
		// No check is sent without a session id.
		if (!TextUtils.isEmpty(sid)) {	
			ApiClient.checkPactSign(sid, new SigningPactCallback(SigningAutomaticBidWebViewActivity.this));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.title_bar_left:
			finish();
			break;
		case  R.id.title_bar_right:
			// This case falls through into default, which only breaks, so nothing else runs.
			checkPact();
		default:
			break;
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SigningAutomaticBidWebViewActivity");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SigningAutomaticBidWebViewActivity");
		MobclickAgent.onResume(this);
	}
	
	

}
