/*
 * Collects the front and back photos of an identity card plus the card's expiry date, uploads each
 * photo, then submits the uploaded paths together with the date. Photos are picked through
 * SelectPicActivity and come back in onActivityResult as file paths. A commit click starts the
 * chain with the front photo by setting imgType to "1" and messaging frontHandler. uploadImage
 * sends one file through the shared UploadManager with this activity as listener, and the listener
 * callbacks turn each upload event into a Message for frontHandler or backHandler, chosen by
 * imgType. commitUpload makes the final API call only once the expiry date and both uploaded paths
 * are set.
 */
package dalrorix.cn.caifumen.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;
import dalrorix.cn.caifumen.utils.ToastUtils;
import dalrorix.cn.caifumen.utils.UploadListener;
import dalrorix.cn.caifumen.utils.UploadManager;

public class PhotoValidateActivity extends FragmentActivity implements View.OnClickListener, UploadListener {
	private ImageView backButton;
	
	private TextView titleCenter;
	String uploadStatus;
	private String pendingState = "-1";
	private TextView realNameView;
	private TextView idNumView;
	TextView timeLimitView;
	private RelativeLayout timeLimitLayout;
	private TextView identityCardFrontView;
	private TextView identityCardBackView;
	private ImageView picFrontView;
	private ImageView picBackView;
	private Button commitButton;
	String frontPhotoPath = null;
	String backPhotoPath = null;
	String uploadedPath;
	private String name;
	private String certNo;
	String certValidTime;
	/**
	 * 图片上传地址
	 */
	private String uploadUrl;
	/**
	 * Both handlers are built at field initialisation with this activity, so they exist before
	 * onCreate and before any upload callback can reach them.
	 */
	private Handler frontHandler = new PhotoValidateFrontUploadHandler(this);
	Handler backHandler = new PhotoValidateBackUploadHandler(this);
	LoadingDialog loadingDialog;
	String frontUploadPath;
	String backUploadPath;
	/**
	 * Selects which side is being uploaded: it goes into the upload's img_type parameter, and
	 * onUploadDone routes to frontHandler for "1" and to backHandler for "2".
	 */
	String imgType;
	private CfmApp app;
	/**
	 * Any picker still shown under the "TimePicker" tag is closed first, and the new one opens on
	 * today's date from the device calendar. The chosen date is handled by
	 * PhotoValidateDateSetListener.
	 */
	private void showDatePicker() {
		dismissDialog("TimePicker");
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, new PhotoValidateDateSetListener(this), year, monthOfYear, dayOfMonth);
		showDialog(dialog, "TimePicker");
	}
	
	/**
	 * Submits only when all three of certValidTime, frontUploadPath and backUploadPath are
	 * non-empty. Otherwise one toast names the first missing item, checked in the order front
	 * photo, back photo, expiry date. For example, with both paths set but no date, the prompt
	 * asks for the expiry date.
	 */
	final void commitUpload() {
		String sid = this.app.getSharedPreUserSid();
		if (!TextUtils.isEmpty(certValidTime) && !TextUtils.isEmpty(frontUploadPath) && !TextUtils.isEmpty(backUploadPath)) {
			Log.d("aaaa", this.certValidTime + "--" + this.frontUploadPath + "--" + this.backUploadPath);
			loadingDialog.show();
			ApiClient.uploadImgCommit(sid, frontUploadPath, backUploadPath, certValidTime, new PhotoValidateSubmitCallback(this));
		} else {
			if (TextUtils.isEmpty(frontUploadPath)) {
				ToastUtils.showLong(this, "请上传身份证正面照");
			} else if (TextUtils.isEmpty(backUploadPath)) {
				ToastUtils.showLong(this, "请上传身份证背面照");
			} else {
				ToastUtils.showLong(this, "请输入身份证有效期止");
			}
		}
	}
	
	/**
	 * The loading dialog is shown before the upload starts. Because UploadManager is a shared
	 * instance, registering this activity as its listener here sends later progress and completion
	 * callbacks back to this screen. imgType must be set before the call, since it is read both
	 * for the request and for routing the result.
	 */
	final void uploadImage(String imgPath) {
		String sid = this.app.getSharedPreUserSid();
		this.loadingDialog.show();
		UploadManager manager = UploadManager.getInstance();
		manager.setOnUploadProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		params.put("img_type", imgType);
		manager.uploadFile(imgPath, "uploadfile", uploadUrl, params);
	}
	
	/**
	 * Wraps a plain Dialog in PhotoValidateDialogFragment so it is shown through the fragment
	 * manager under the given tag.
	 */
	protected void showDialog(final Dialog dialog, String tag) {
		showDialogFragment(new PhotoValidateDialogFragment(this, dialog), tag);
	}

	/**
	 * An existing fragment with the same tag is dismissed before the new one is shown, so at most
	 * one dialog per tag is on screen. Any fragment found under the tag is cast to DialogFragment.
	 */
	protected void showDialogFragment(final DialogFragment dialogFragment,
			String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment != null) {
			((DialogFragment) fragment).dismiss();
		}
		dialogFragment.show(fm, tag);
	}

	protected void dismissDialog(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment != null) {
			((DialogFragment) fragment).dismiss();
		}
	}
	/**
	 * Upload start and progress events always go to frontHandler, whichever side is uploading:
	 * what 4 carries the file size, and what 5 in onUploadProcess carries the bytes sent so far.
	 */
	@Override
	public void initUpload(final int fileSize) {
		Message msg = Message.obtain();
		msg.what=4;
		msg.arg1=fileSize;
		frontHandler.sendMessage(msg);
	}
	/**
	 * Request code 3 is the front photo and 6 is the back photo, matching the codes used in
	 * onClick. inSampleSize 2 decodes the preview at half width and half height, so a 4000x3000
	 * photo is shown as 2000x1500. The full-size file path is what gets uploaded later.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		if (resultCode==RESULT_OK&&requestCode==3) {
			frontPhotoPath=data.getStringExtra("photo_path");
			Log.i("uploadImage","最终选择的图片="+frontPhotoPath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(frontPhotoPath, options);
			picFrontView.setImageBitmap(bitmap);
		}  
		if (resultCode==RESULT_OK&&requestCode==6) {
			backPhotoPath=data.getStringExtra("photo_path");
			Log.i("uploadImage","最终选择的图片="+backPhotoPath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(backPhotoPath, options);
			picBackView.setImageBitmap(bitmap);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.identity_card_front:
			intent.setClass(this, SelectPicActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.identity_card_back:
			intent.setClass(this, SelectPicActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.time_limit_layout:
			showDatePicker();
			break;
		case R.id.validate_btn_commit:
			// Only the front photo path is checked here; the commit chain always begins with the
			// front side.
			if (null!=frontPhotoPath) {
				imgType="1";
				frontHandler.sendEmptyMessage(1);
			}else{
				Toast.makeText(PhotoValidateActivity.this, "上传的文件路径出错", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.title_bar_left:
			finish();
			break;
		}
	}
	/**
	 * The certificate number extra is used without a null check and must be at least four
	 * characters long for the masking substrings. A value such as "ABC1234567" is shown as
	 * "ABC***********4567". The name keeps only its last character, so "AB" is shown as "*B"; an
	 * empty or missing name leaves the view unchanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_validate);
		this.app = CfmApp.getInstance();
		loadingDialog = new LoadingDialog(PhotoValidateActivity.this, R.style.dialog);
		uploadUrl = "https://api.app-backend.example/user_api/uploadImg.do";
		this.name = getIntent().getStringExtra("name");
		this.certNo = getIntent().getStringExtra("cert_no");
		this.certValidTime = getIntent().getStringExtra("cert_valid_time");
		
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		
		titleCenter = (TextView) findViewById(R.id.title_bar_center);
		titleCenter.setText("身份认证");
		titleCenter.setVisibility(View.VISIBLE);
		titleCenter.setTextSize(22);
		
		realNameView = (TextView) findViewById(R.id.real_name);
		idNumView = (TextView) findViewById(R.id.id_num);
		timeLimitView = (TextView) findViewById(R.id.time_limit);
		if(!TextUtils.isEmpty(name)){
			String nameTail = name.substring(name.length()-1, name.length());
			String maskedName = "*"+nameTail;
			realNameView.setText(maskedName);
		}
		String certNoHead = certNo.substring(0, 3);
		String certNoTail = certNo.substring(certNo.length()-4,certNo.length());
		String maskedCertNo = certNoHead+"***********"+certNoTail;
		idNumView.setText(maskedCertNo);
		timeLimitView.setText(certValidTime);
		timeLimitLayout = (RelativeLayout) findViewById(R.id.time_limit_layout);
		timeLimitLayout.setOnClickListener(this);
		identityCardFrontView = (TextView) findViewById(R.id.identity_card_front);
		identityCardFrontView.setOnClickListener(this);
		identityCardBackView = (TextView) findViewById(R.id.identity_card_back);
		identityCardBackView.setOnClickListener(this);
		picFrontView = (ImageView) findViewById(R.id.pic_front);
		picBackView = (ImageView) findViewById(R.id.pic_back);
		commitButton = (Button) findViewById(R.id.validate_btn_commit);
		commitButton.setOnClickListener(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PhotoValidateActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PhotoValidateActivity");
		MobclickAgent.onResume(this);
	}
	/**
	 * The response code and message are passed unchanged in what 2. When imgType is neither "1"
	 * nor "2", no message is sent.
	 */
	@Override
	public void onUploadDone(final int responseCode, final String message) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = responseCode;
		msg.obj = message;
		if(imgType == "1"){
			frontHandler.sendMessage(msg);
		}else if(imgType == "2"){
			backHandler.sendMessage(msg);
		}
	}
	@Override
	public void onUploadProcess(final int uploadSize) {
		Message msg = Message.obtain();
		msg.what=5;
		msg.arg1=uploadSize;
		frontHandler.sendMessage(msg);
	}
	/**
	 * Writes the bitmap as a PNG to a fixed file path; the quality argument 100 has no effect on
	 * PNG, which is lossless. Failing to open the stream is rethrown, while errors from flush and
	 * close are only printed.
	 */
	public void saveMyBitmap(Bitmap bit) throws IOException {  
		 File file = new File("/sdcard/Note/1.png");  
		 file.createNewFile();  
		 FileOutputStream fOut = null;  
		 try {  
		  fOut = new FileOutputStream(file);  
		 } catch (FileNotFoundException e) {  
		  e.printStackTrace();  
		  throw e;
		 }  
		 bit.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
		 try {  
		  fOut.flush();  
		 } catch (IOException e) {  
		 e.printStackTrace();  
		 }  
		 try {  
		  fOut.close();  
		 } catch (IOException e) {  
		 e.printStackTrace();  
		 }  
	}
}
