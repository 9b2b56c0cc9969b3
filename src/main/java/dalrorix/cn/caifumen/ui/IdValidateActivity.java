/*
 * Real-name verification screen: collects a name, an ID number, an expiry date and front and back
 * ID photos, and submits them through ApiClient.idValidate. Photos are picked in SelectPicActivity
 * with request code 3 for the front and 6 for the back, shown at half size, and their paths are
 * stored. The submit button sets imgType to "1" and sends message 1 to frontHandler. uploadImage
 * posts a file through the UploadManager singleton with this activity as listener, and
 * onUploadDone forwards the result as message 2 to the front or back handler, chosen by imgType.
 * submit() sends the request only when all five values, including both image URLs, are non-empty.
 * The expiry date is picked in a DatePickerDialog hosted in a DialogFragment tagged "TimePicker".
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
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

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

public class IdValidateActivity extends FragmentActivity implements View.OnClickListener, UploadListener {

    String uploadStatus;
    String uploadedPath;

    CfmApp app;

    LoadingDialog progressDialog;

    private ImageView backButton, frontImage, backImage;

    private CheckBox longTermCheckBox;

    private TextView titleCenterText, frontPicText, backPicText;

    private EditText nameEdit;
    private EditText numberEdit;

    private TextView agreementText;

    private Button submitButton;

    TextView dateText;

    /**
     * The empty defaults make the isEmpty checks in submit fail until each value is set.
     */
    String expiryDate = "", frontImageUrl = "", backImageUrl = "";

    private String uploadUrl;
    /**
     * "1" sends the upload result to frontHandler and "2" to backHandler; it is also sent to the
     * server as img_type.
     */
    String imgType;

    /**
     * Null until a picture is chosen; the submit button checks only the front path.
     */
    String frontPhotoPath = null, backPhotoPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_validate);

        uploadUrl = "https://api.appserver.example/user_api/uploadImg.do";
        app = CfmApp.getInstance();
        progressDialog = new LoadingDialog(this, R.style.dialog);

        backButton = (ImageView) findViewById(R.id.title_bar_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.back);
        backButton.setVisibility(View.VISIBLE);

        titleCenterText = (TextView) findViewById(R.id.title_bar_center);
        titleCenterText.setText("实名认证");
        titleCenterText.setVisibility(View.VISIBLE);
        titleCenterText.setTextSize(22.0f);

        nameEdit = (EditText) findViewById(R.id.validate_et_name);
        numberEdit = (EditText) findViewById(R.id.validate_et_number);
        dateText = (TextView) findViewById(R.id.date);
        dateText.setOnClickListener(this);

        frontImage = (ImageView) findViewById(R.id.pic_front);
        backImage = (ImageView) findViewById(R.id.pic_back);

        longTermCheckBox = (CheckBox) findViewById(R.id.changqi);
        // The listener receives this activity.
        longTermCheckBox.setOnCheckedChangeListener(new LongTermCheckedListener(this));

        submitButton = (Button) findViewById(R.id.validate_btn_complete);
        submitButton.setOnClickListener(this);

        frontPicText = (TextView) findViewById(R.id.identity_card_front);
        frontPicText.setOnClickListener(this);
        backPicText = (TextView) findViewById(R.id.identity_card_back);
        backPicText.setOnClickListener(this);

        agreementText = (TextView) findViewById(R.id.agreement);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = agreementText.getText();

        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) agreementText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            for (URLSpan url : urls) {
                IdAgreementSpan agreementSpan = new IdAgreementSpan(this,
                        url.getURL());
                style.setSpan(agreementSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            agreementText.setText(style);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_bar_left:
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it, including this one, are finished; Tag "1"
                // is passed to it.
                intent.putExtra("Tag", "1");
                intent.setClass(IdValidateActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.identity_card_front:
                intent.setClass(IdValidateActivity.this, SelectPicActivity.class);
                // Request code 3 marks the front photo in onActivityResult, and 6 marks the back.
                startActivityForResult(intent, 3);
                break;
            case R.id.identity_card_back:
                intent.setClass(IdValidateActivity.this, SelectPicActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.date:
                showDatePicker();
                break;
            case R.id.validate_btn_complete:
                if (frontPhotoPath != null) {
                    // imgType is set before messaging, so onUploadDone later routes the result to
                    // the front handler.
                    imgType = "1";
                    frontHandler.sendEmptyMessage(1);
                } else {
                    Toast.makeText(IdValidateActivity.this, "上传的文件路径出错",
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Both handlers are created during field initialisation and hold this activity; backHandler is
     * package-private, frontHandler is private.
     */
    private Handler frontHandler = new IdFrontUploadHandler(this);

    Handler backHandler = new IdBackUploadHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks leave the stored path and preview unchanged; both branches read the
        // "photo_path" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {//从SelectPicActivity获得的值
                frontPhotoPath = data.getStringExtra("photo_path");
                Log.i("uploadImage", "最终选择的图片=" + frontPhotoPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2; //图片宽高都为原来的二分之一，即图片大小为原来的大小的四分之一
                // decodeFile returns null when the file cannot be decoded, and
                // setImageBitmap(null) then clears the preview.
                Bitmap bm = BitmapFactory.decodeFile(frontPhotoPath, options);
                frontImage.setImageBitmap(bm);
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {//从SelectPicActivity获得的值
                backPhotoPath = data.getStringExtra("photo_path");
                Log.i("uploadImage", "最终选择的图片=" + backPhotoPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2; //图片宽高都为原来的二分之一，即图片大小为原来的大小的四分之一
                Bitmap bm = BitmapFactory.decodeFile(backPhotoPath, options);
                backImage.setImageBitmap(bm);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDatePicker() {
        // Any picker already open is dismissed before a new one is shown.
        dismissFragment("TimePicker");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged;
        // the picker opens on today's date.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Dialog dialog = new DatePickerDialog(this, new ExpiryDatePickListener(this), year, month, day);
        showDialog(dialog, "TimePicker");
    }

    /**
     * Validates the form and sends it for verification. Package-private and final, so same-package
     * classes holding this activity can call it but subclasses cannot override it.
     */
    final void submit() {
        String userSid = app.getSharedPreUserSid();
        String idName = nameEdit.getText().toString();
        String idNumber = numberEdit.getText().toString();
        if (!TextUtils.isEmpty(idName)
                && !TextUtils.isEmpty(idNumber)
                && !TextUtils.isEmpty(expiryDate)
                && !TextUtils.isEmpty(frontImageUrl)
                && !TextUtils.isEmpty(backImageUrl)) {
            Log.d("aaaa", expiryDate + "--" + frontImageUrl + "--" + backImageUrl + "--" + idName + "--" + idNumber);
            progressDialog.show();
            ApiClient.idValidate(idName, idNumber, expiryDate, frontImageUrl, backImageUrl, userSid, new IdValidateUploadCallback(this));
        } else {

            // The nested checks report only the first missing value, in the order name, number,
            // date, front, back; a filled name with an empty number shows the ID-number toast.
            if (TextUtils.isEmpty(idName)) {
                ToastUtils.showLong(this, "请输入您真实姓名");
            } else {
                if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.showLong(this, "请输入您的身份证号码");
                } else {
                    if (TextUtils.isEmpty(expiryDate)) {
                        ToastUtils.showLong(this, "请输入身份证有效期止");
                    } else {
                        if (TextUtils.isEmpty(frontImageUrl)) {
                            ToastUtils.showLong(this, "请上传身份证正面照");
                        } else {
                            if (TextUtils.isEmpty(backImageUrl)) {
                                ToastUtils.showLong(this, "请上传身份证背面照");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one photo for the side named by imgType, which must be set before this call.
     * Package-private and final; the result arrives in onUploadDone.
     */
    final void uploadImage(String photoPath) {
        String userSid = app.getSharedPreUserSid();
        progressDialog.show();
        // 通过UploadManager单例对象操作
        UploadManager uploadManager = UploadManager.getInstance();
        // The listener on the shared singleton is replaced on each call, so the most recent caller
        // receives the upload events.
        uploadManager.setOnUploadProcessListener(this); // 设置监听器监听上传状态

        Map<String, String> params = new HashMap<String, String>();
        params.put("p", "2");
        params.put("s", "1");
        params.put("sid", userSid);
        // Carries the current imgType, the same value onUploadDone uses to choose a handler.
        params.put("img_type", imgType);

        uploadManager.uploadFile(photoPath, "uploadfile", uploadUrl, params);
    }

    /**
     * File size and progress events are ignored; only completion is handled.
     */
    @Override
    public void initUpload(int fileSize) {
    }

    @Override
    public void onUploadProcess(int uploadSize) {
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Message.obtain reuses a pooled message; what=2 marks an upload result, arg1 holds the
        // response code and obj holds the message text.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = responseCode;
        msg.obj = message;

        // Only "1" or "2" forwards the result; any other imgType sends nothing.
        if (imgType == "1") {
            frontHandler.sendMessage(msg);
        } else if (imgType == "2") {
            backHandler.sendMessage(msg);
        }

    }

    // 显示Dialog
    protected void showDialog(Dialog dialog, String fragmentTag) {
        // Wraps the plain Dialog in IdValidateDialogFragment so FragmentManager manages it under
        // the given tag.
        showDialogFragment(new IdValidateDialogFragment(this, dialog), fragmentTag);
    }

    // 显示DialogFragment
    protected void showDialogFragment(DialogFragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag(fragmentTag);
        // Assumes any fragment stored under this tag is a DialogFragment; another type would throw
        // ClassCastException.
        if (prev != null) {
            ((DialogFragment) prev).dismiss();
        }
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.add(fragment, fragmentTag);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState, but the dialog may be lost if the state is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Dismisses the DialogFragment under the tag, if one exists; nothing happens when none is
     * found.
     */
    protected void dismissFragment(String fragmentTag) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag(fragmentTag);
        if (prev != null) {
            ((DialogFragment) prev).dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IdValidateActivity"); // 页面统计结束
        // Ends the analytics session for this activity, in addition to the page tracking above.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IdValidateActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }
}
