/*
 * Shows a product's introduction and its funds-safety text, both read from the launching Intent,
 * with a back button in the title bar. Each section is shown only when its text is present, and
 * hidden otherwise. Page tracking with the analytics agent is opened in onResume and closed in
 * onPause under the same page name.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.R;

public class ProductDetailsActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleCenter;
	private LinearLayout projectIntroLayout;
	private LinearLayout fundsSafetyLayout;
	private TextView projectIntroValueView;
	private TextView fundsSafetyValueView;
	private String projectIntro;
	private String fundsSafety;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		
		Intent intent = getIntent();
		this.projectIntro = intent.getStringExtra("projectIntroValue");
		this.fundsSafety = intent.getStringExtra("fundsSafetyValue");
		
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleCenter = (TextView) findViewById(R.id.title_bar_center);
		titleCenter.setText("产品说明");
		titleCenter.setVisibility(View.VISIBLE);
		titleCenter.setTextSize(22);
		projectIntroLayout = (LinearLayout) findViewById(R.id.project_intro);
		fundsSafetyLayout = (LinearLayout) findViewById(R.id.funds_safety);
		projectIntroValueView = (TextView) findViewById(R.id.project_intro_value);
		fundsSafetyValueView = (TextView) findViewById(R.id.funds_safety_value);
		// The introduction is hidden only when it is null or empty.
		if(!TextUtils.isEmpty(projectIntro)){
			projectIntroLayout.setVisibility(View.VISIBLE);
			projectIntroValueView.setText(projectIntro);
		}else{
			projectIntroLayout.setVisibility(View.GONE);
		}
		// The funds-safety text is also hidden when it is the literal string "null", which a text
		// field can carry after a missing value is turned into a string.
		if(!TextUtils.isEmpty(fundsSafety) && !"null".equals(fundsSafety)){
			fundsSafetyLayout.setVisibility(View.VISIBLE);
			fundsSafetyValueView.setText(fundsSafety);
		}else{
			fundsSafetyLayout.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The page name here must stay the same as the one in onResume so each page start is
		// matched by its end.
		MobclickAgent.onPageEnd("ProductDetailActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProductDetailActivity");
		MobclickAgent.onResume(this);
	}
}
