/*
 * Shows the screen for signing up to automatic bidding. onCreate sets up the title bar and rewraps
 * the links in two agreement texts, so each link range carries a SigningDkSpan or SigningAutoSpan
 * built from that link's URL. The sign button sends the stored session id to
 * ApiClient.signingAutomaticBid, with a callback bound to this activity. The back button returns
 * to MainActivity with extra "Tag" set to "1". Analytics page timing opens in onResume and closes
 * in onPause.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;

public class SigningAutomaticBidActivity extends Activity implements View.OnClickListener{


	private ImageView backButton;//返回按钮
	private TextView titleText;
	private Button automaticBidButton;
	private TextView autoText;
	String signAutoUrl;
	private TextView dkText;
	private CfmApp app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signing_automatic_bid);
		app=CfmApp.getInstance();
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_bar_center);
		titleText.setText("签约自动投标");
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(22);
		

		automaticBidButton = (Button) findViewById(R.id.btn_automatic);
		automaticBidButton.setOnClickListener(this);
		
	
		dkText = (TextView) findViewById(R.id.cfm_dk);
			
		autoText = (TextView) findViewById(R.id.cfm_auto);
		
		//监听委托书
		dkText.setMovementMethod(LinkMovementMethod.getInstance()); 
		CharSequence text = dkText.getText();  
		// If the laid-out text holds no spans it is not Spannable, so the rewrap is skipped and
		// the text stays as it is.
		if (text instanceof Spannable) {  
		    int end = text.length();  
		    //获取
		    Spannable sp = (Spannable)dkText.getText();  
		    // URLSpans are read from the original text before the copy's spans are cleared. Start
		    // and end positions also come from the original, and the copy has the same characters,
		    // so a link over characters 5–12 becomes a SigningDkSpan over 5–12.
		    URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);    
		    SpannableStringBuilder style = new SpannableStringBuilder(text);  
		    // Clearing removes every span from the copy, not only the URLSpans, so any other
		    // styling on the text is dropped as well.
		    style.clearSpans();
		    for(URLSpan urlSpan: urlSpans) {  
		        SigningDkSpan dkSpan = new SigningDkSpan(this,urlSpan.getURL());  
		        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the range joins the
		        // span and text inserted at its start does not.
		        style.setSpan(dkSpan,sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		    } 
		    dkText.setText(style);
		}
		//监听自动投标
		autoText.setMovementMethod(LinkMovementMethod.getInstance()); 
		CharSequence texts = autoText.getText();  
		if (texts instanceof Spannable) {  
		    int end = texts.length();  
		    //获取
		    Spannable sp = (Spannable)autoText.getText();  
		    URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);    
		    // Same rewrap as the text above, but each link becomes a SigningAutoSpan.
		    SpannableStringBuilder style = new SpannableStringBuilder(texts);  
		    style.clearSpans();
		    for(URLSpan urlSpan: urlSpans) {  
		        SigningAutoSpan autoSpan = new SigningAutoSpan(this,urlSpan.getURL());  
		        style.setSpan(autoSpan,sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		    } 
		    autoText.setText(style);
		}
		
		
		
	}



	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {	
		case R.id.title_bar_left:
			intent.putExtra("Tag", "1");
			intent.setClass(SigningAutomaticBidActivity.this, MainActivity.class);
			// With CLEAR_TOP, an existing MainActivity in the task has the activities above it,
			// this one included, finished, and it receives this intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btn_automatic:
			signAutomaticBid();
			break;
		default:
			break;
		}
	}

	private void signAutomaticBid() {
		String sid = app.getSharedPreUserSid();
		// With a null or empty session id no request is sent, so the button has no effect.
		if (!TextUtils.isEmpty(sid)) {	
			ApiClient.signingAutomaticBid(sid, new SigningAutomaticBidCallback(SigningAutomaticBidActivity.this));
		}
		
	}



	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd pairs with the onPageStart in onResume and closes this page's timing.
		MobclickAgent.onPageEnd("SigningAutomaticBidActivity");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SigningAutomaticBidActivity");
		MobclickAgent.onResume(this);
	}





}
