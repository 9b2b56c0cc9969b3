/*
 * Account settings screen. On create, and again when photo validation (request code 3) returns
 * RESULT_OK, it shows a loading dialog and requests the user's settings through
 * ApiClient.userSetting with the stored login name and session id. Taps lead to password change,
 * logout, ID validation, automatic-bid signing, card management or photo validation. Card and
 * identity taps choose their target from the userStatus and autoBidStatus strings.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;

public class UserSettingActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;//返回按钮
	CfmApp app;
	private Button logoutButton;
	private RelativeLayout modifyPwdLayout;
	LinearLayout realCertLayout;
	LinearLayout cardControlLayout;
	LinearLayout identityLayout;
	TextView realCertText;
	TextView identityText;
	TextView bankCardText;
	ImageView realCertArrow;
	ImageView identityArrow;
	ImageView cardArrow;
	/**
	 * Compared with the literal string "null", not with Java null. While the field itself is null,
	 * both checks in onClick fail.
	 */
	String userStatus;
	String bankName;
	String phone;
	String autoBidStatus;
	String certValidTime;
	String address;
	String realName;
	String certNo;
	String email;
	String certifyStatus;
	String signStatus;
	String maskedCertNo;
	String maskedName;
	LoadingDialog loadingDialog;;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		app=CfmApp.getInstance();
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_bar_center);
		titleText.setText("账户设置");
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(22);
		
		
	
		
		realCertText = (TextView) findViewById(R.id.real_tv_cert_value);
		identityText = (TextView) findViewById(R.id.identity_value);
		bankCardText = (TextView) findViewById(R.id.bank_tv_card_value);
		
		realCertArrow = (ImageView) findViewById(R.id.in_1);
		identityArrow = (ImageView) findViewById(R.id.in_2);
		cardArrow = (ImageView) findViewById(R.id.in);
	
		
		
		
		//退出按钮
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);
		
		
		
		
		// The dialog must exist before loadUserSettings runs at the end of onCreate, since that
		// method shows it.
		loadingDialog=new LoadingDialog(this, R.style.dialog);
		
		//修改登录密码布局
		modifyPwdLayout = (RelativeLayout) findViewById(R.id.modify_pwd);
		modifyPwdLayout.setOnClickListener(this);
		
		//实名认证布局
		realCertLayout = (LinearLayout) findViewById(R.id.real_cert);
		realCertLayout.setOnClickListener(this);
	
		
		//银行卡管理布局
		cardControlLayout = (LinearLayout) findViewById(R.id.card_control);
		cardControlLayout.setOnClickListener(this);
		
		
		//身份验证布局
		identityLayout = (LinearLayout) findViewById(R.id.identity);
		identityLayout.setOnClickListener(this);
		
		//初始化
		loadUserSettings();
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is checked only for RESULT_OK; a cancelled photo validation leaves the
		// shown data as it was.
		switch(resultCode) {
			case Activity.RESULT_OK:
				//从身份验证页面返回时
				 if(requestCode == 3) {
					//重新调用获取数据的方法以保存最新的数据
					 loadUserSettings();
				 }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadUserSettings() {
		String user_name = app.getSharedPreLoginName();
		String session_id = app.getSharedPreUserSid();
		// The dialog is shown first, then the settings request is made.
		loadingDialog.show();
		ApiClient.userSetting(user_name, session_id, new UserInfoCallback(UserSettingActivity.this));
	}



	private void logout() {
		// Logout sends the same login name and session id pair that the settings request uses.
		loadingDialog.show();
		String user_name = app.getSharedPreLoginName();
		String session_id = app.getSharedPreUserSid();
		ApiClient.logout(user_name, session_id, new LogoutCallback(UserSettingActivity.this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {	
		case R.id.title_bar_left:
			finish();
			break;
		case R.id.btn_logout:
			logout();
			break;
		case R.id.modify_pwd:
			intent.setClass(UserSettingActivity.this, ModifyPasswordOldpwdActivity.class);
			startActivity(intent);
			break;
		case R.id.card_control:
			// Card taps are routed by status. userStatus "null" goes to ID validation. Otherwise
			// autoBidStatus "0" goes to signing, and anything else goes to card management. For
			// example, userStatus "1" with autoBidStatus "0" opens SigningAutomaticBidActivity.
			if("null".equals(userStatus)){
				intent.setClass(UserSettingActivity.this, IdValidateActivity.class);
				startActivity(intent);
			}
			else if("0".equals(autoBidStatus)){
				intent.setClass(UserSettingActivity.this, SigningAutomaticBidActivity.class);
				startActivity(intent);
			}
			else {
				intent.setClass(UserSettingActivity.this, CardControlActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.real_cert:
						intent.setClass(UserSettingActivity.this, IdValidateActivity.class);
						startActivity(intent);
						break;
		case R.id.identity:
			if("null".equals(userStatus)){
				intent.setClass(UserSettingActivity.this, IdValidateActivity.class);
				startActivity(intent);
			}
			else {
				// Certificate number, name and validity are handed over as extras. Launching with
				// request code 3 makes a RESULT_OK return reload the settings.
				intent.putExtra("cert_no", certNo);
				intent.putExtra("name", realName);
				intent.putExtra("cert_valid_time", certValidTime);
				intent.setClass(UserSettingActivity.this, PhotoValidateActivity.class);
				startActivityForResult(intent, 3); 
				
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserSettingActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserSettingActivity");
		MobclickAgent.onResume(this);
	}


	
	
	
	
	

}
