/*
 * Shows one product's detail page, identified by the projectId extra, and offers sharing and
 * buying. The detail request runs on create and again from the pull-to-refresh listener, with
 * ProductPagerDetailCallback handling the reply. Sharing first fetches share info and buying first
 * checks the login, each through its own callback. When the activity gets result code OK for
 * request 5 and detailStatus is 1, it runs the real-name, signing and bank-card checks in that
 * order before it opens BuyActivity. The prompt dialogs at the bottom are the steps a user is sent
 * to when one of those checks fails.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.AlertDialogBuilder;
import dalrorix.cn.caifumen.utils.ClickUtils;

public class ProductPagerActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	TextView titleCenter;
	private RelativeLayout safetyLayout;
	private RelativeLayout detailsLayout;
	SwipyRefreshLayout refreshLayout;
	private LinearLayout shareLayout;
	int detailStatus;
	TextView expectedReturnView;
	TextView projectCycleView;
	TextView interestTypeView;
	TextView allowedFollowAmountView;
	TextView withFundsView;
	TextView fixOrDividedView;
	TextView startValueView;
	Button buyButton;
	int projectId;
	double fixReturnRate;
	double excessRate;
	String shareTitle;
	String expectedReturn;
	String projectName;
	String projectCycle;
	String shareDesc;
	String withFunds;
	String shareUrl;
	String shareImageUrl;
	String startTime;
	String stopTime;
	String projectIntro;
	String fundsSafety;
	String interestType;
	String allowedFollowAmount;
	double followProgress;
	String startAmount;
	int fixOrDivided; 
	CfmApp app;
	/**
	 * Sends projectId as a string; when the Intent had no projectId this is "-1", the default read
	 * in onCreate.
	 */
	final void loadProductPager() {
		ApiClient.productPager(String.valueOf(this.projectId), new ProductPagerDetailCallback(this));
	}
	private void shareProduct() {
		ApiClient.getShare(this.app.getSharedPreUserSid(), "3", String.valueOf(this.projectId), new ProductPagerShareInfoCallback(this));
	}
	private void checkLoginBeforeBuy() {
		ApiClient.checkLogin(this.app.getSharedPreUserSid(), new ProductPagerBuyCallback(this));
	}
	/**
	 * Reads shareTitle, shareDesc, shareUrl and shareImageUrl from the fields, so these must be
	 * filled before this runs. The shared text is the description with the URL appended. A custom
	 * "copy link" entry is added, the short-message platform is hidden, and SSO authorisation is
	 * turned off.
	 */
	final void showShareDialog() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(this.shareTitle);
		oks.setText(this.shareDesc + this.shareUrl);
		oks.setUrl(this.shareUrl);
		oks.setDialogMode();
		oks.setImageUrl(this.shareImageUrl);
		Bitmap enableLogo = BitmapFactory.decodeResource(
				getResources(), R.drawable.copy);
		String label = "复制链接";
		View.OnClickListener listener = new ProductPagerCopyLinkListener(this);
		oks.setCustomerLogo(enableLogo, enableLogo, label, listener);
		oks.addHiddenPlatform(ShortMessage.NAME);
		oks.show(this);
	}
	/**
	 * Only request code 5 with RESULT_OK is handled, and only while detailStatus is 1. The
	 * app-wide status flags are checked in order, and the first one equal to "0" shows its prompt
	 * and stops. For example, a real-name status of "1" with a pact sign of "0" shows the signing
	 * dialog. BuyActivity opens only when none of the three flags is "0".
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK&&requestCode==5) {
			if (this.detailStatus==1) {
				if("0".equals(this.app.getReal_name_status())){
					showRealNameDialog();
				}
				else if("0".equals(this.app.getPact_sign())){
					showSigningDialog();
				}
				else if("0".equals(this.app.getSign_status())){
					showBindCardDialog();
				}
				else{
					Intent intent = new Intent();
					intent.setClass(this, BuyActivity.class);
					intent.putExtra("projectName", this.projectName);
					intent.putExtra("projectId", this.projectId);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.product_safety:
			intent.setClass(this, SafetyGuaranteeActivity.class);
			intent.putExtra("project_id", this.projectId);
			startActivity(intent);
			break;
		case R.id.product_details:
			// ProductDetailsActivity reads only projectIntroValue and fundsSafetyValue from these
			// extras.
			intent.putExtra("projectIntroValue", this.projectIntro);
			intent.putExtra("fundsSafetyValue", this.fundsSafety);
			intent.putExtra("projectName", this.projectName);
			intent.putExtra("expectedReturn", this.expectedReturn);
			intent.putExtra("projectCycle", this.projectCycle);
			intent.putExtra("withFunds", this.withFunds);
			intent.putExtra("startTime", this.startTime);
			intent.putExtra("stopTime", this.stopTime);
			intent.setClass(this, ProductDetailsActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_share:
			// The fast double-click guard applies only to sharing, so repeated taps within its
			// window do not start several share requests.
			if (!ClickUtils.isFastDoubleClick()) {
				shareProduct();
			}
			break;
		case R.id.btn_buy:
			checkLoginBeforeBuy();
			break;
		case R.id.title_bar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_pager);
		this.app = CfmApp.getInstance();
		Intent intent = getIntent();
		// -1 is used when the extra is missing.
		this.projectId = intent.getIntExtra("projectId", -1);
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		this.titleCenter = (TextView) findViewById(R.id.title_bar_center);
		titleCenter.setVisibility(View.VISIBLE);
		titleCenter.setTextSize(22);
		safetyLayout = (RelativeLayout) findViewById(R.id.product_safety);
		safetyLayout.setOnClickListener(this);
		detailsLayout = (RelativeLayout) findViewById(R.id.product_details);
		detailsLayout.setOnClickListener(this);
		expectedReturnView = (TextView) findViewById(R.id.expected_return);
		projectCycleView = (TextView) findViewById(R.id.project_cycle);
		allowedFollowAmountView = (TextView) findViewById(R.id.allowedFollowAmount);
		withFundsView = (TextView) findViewById(R.id.with_funds_value);
		fixOrDividedView = (TextView) findViewById(R.id.fix_or_divided_value);
		interestTypeView = (TextView) findViewById(R.id.interest_type);
		startValueView = (TextView) findViewById(R.id.start_value);
		buyButton = (Button) findViewById(R.id.btn_buy);
		// The buy button is made clickable with its default label here, before any product details
		// have loaded.
		buyButton.setClickable(true);
		buyButton.setText("立即购买");
		buyButton.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.btn_share);
		shareLayout.setOnClickListener(this);
		this.refreshLayout = (SwipyRefreshLayout) findViewById(R.id.product_swipe_refresh);
		refreshLayout.setOnRefreshListener(new ProductPagerRefreshListener(this));
		loadProductPager();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProductPagerActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProductPagerActivity");
		MobclickAgent.onResume(this);
	}
	/**
	 * 登录提示
	 */
	@SuppressWarnings("deprecation")
	public void showLoginDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		 builder.setMessage("请先登录");
		 builder.setPositiveButton("取消", new LoginPromptListener(this));
		 builder.setNegativeButton("登录", new ProductPagerCancelListener(this));
		 builder.create().show();
	}
	/**
	 * 实名认证提示
	 */
	@SuppressWarnings("deprecation")
	public void showRealNameDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		 builder.setMessage("您未进行实名认证，将不能进行投资，请先实名认证");
		 builder.setPositiveButton("取消", new CancelDialogListener(this));
		 builder.setNegativeButton("立即认证", new IdValidateNavListener(this));
		 builder.create().show();
	}
	/**
	 * 签约提示
	 */
	@SuppressWarnings("deprecation")
	public void showSigningDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		 builder.setMessage("为保障您的资金安全，操作方便，您需要完成签约认证，请点击下一步");
		 builder.setPositiveButton("关闭", new DismissDialogListener(this));
		 builder.setNegativeButton("下一步", new ProductPagerSigningClickListener(this));
		 builder.create().show();
	}
	/**
	 * 绑定银行卡提示
	 */
	@SuppressWarnings("deprecation")
	public void showBindCardDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		 builder.setMessage("您未绑定银行卡，将不能进行投资，请立即绑定");
		 builder.setPositiveButton("取消", new ProductPagerDismissListener(this));
		 builder.setNegativeButton("立即绑定", new ProductPagerCardControlListener(this));
		 builder.create().show();
		}
}
