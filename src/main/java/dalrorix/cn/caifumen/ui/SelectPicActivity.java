/*
 * Lets the user take a photo or pick one from the gallery, then copies the image into a new cache
 * file. It returns that file's path as the photo_path extra with RESULT_OK. The camera's output
 * Uri is created before launch and kept in the saved instance state. That way the result can still
 * be read if this screen is recreated while the camera is open. The cancel button finishes without
 * setting a result.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.utils.ToastUtils;

/**
 * 选择图片：拍照或从相册选择，返回 photo_path
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes. onActivityResult tells them apart only by whether the code equals TAKE_PHOTO.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		if (savedInstanceState != null) { // 拍照期间本界面被系统回收后重建
			photoUri = savedInstanceState.getParcelable("photo_uri");
		}
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photo_uri", photoUri);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_photo:
				// 相机应用写入本应用创建的媒体库条目（file:// Uri 在新系统上不能交给别的应用）
				photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(camera, TAKE_PHOTO);
				break;
			case R.id.btn_pick_photo:
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, PICK_PHOTO);
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot or pick sets no result, so the caller sees RESULT_CANCELED.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The camera branch reads the saved photoUri and never touches data, so a null Intent is
		// fine there. The gallery branch takes the picked item's Uri from data.
		Uri uri = requestCode == TAKE_PHOTO ? photoUri : data.getData();
		// 把图片复制到缓存文件，得到可读的文件路径
		File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		// The millisecond timestamp in the name gives each copy its own file. The bytes are copied
		// in 8 KB chunks until read returns -1.
		try (InputStream in = getContentResolver().openInputStream(uri);
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			// On a read or write failure the screen stays open with a toast and no result is set.
			e.printStackTrace();
			ToastUtils.showLong(this, "读取图片失败");
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("photo_path", file.getPath()));
		finish();
	}
}
