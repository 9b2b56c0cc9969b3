/*
 * Runs the first half of the ID photo upload on the main thread and chains into the back photo.
 * Message what 1 uploads the front photo. Message what 2 carries the result in arg1: 1 for success
 * with the response text in obj, 2 for a missing file, 3 for a network error. On success the
 * server path is kept as frontUploadPath and then the back-photo handler is sent message 1, so the
 * back upload starts only after the front path is stored.
 */
package dalrorix.cn.caifumen.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.utils.ToastUtils;

class PhotoValidateFrontUploadHandler extends Handler {

	final PhotoValidateActivity activity;

    PhotoValidateFrontUploadHandler(PhotoValidateActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.uploadImage(activity.frontPhotoPath);
			break;
		case 2:
			activity.loadingDialog.dismiss();
			Log.d("msg", String.valueOf(msg.arg1));
			if (msg.arg1 == 3) {
				ToastUtils.showLong(activity, activity.getString(R.string.network_error));
			} else if (msg.arg1 == 2) {
				ToastUtils.showLong(activity, "文件不存在");
			} else if (msg.arg1 == 1) {
				String result = msg.obj.toString();
				try {
                    JSONObject jsonObject = new JSONObject(result);
                    activity.uploadStatus = jsonObject.getString("statusCode");
                    String errMsg = jsonObject.getString("msg");
                    activity.uploadedPath = jsonObject.getString("data");
                    if (activity.uploadStatus.equals("1")) {
                        activity.frontUploadPath = activity.uploadedPath;
                        // The image type is set to 2 before the back upload starts; without a back
                        // photo path the chain stops here with an error toast.
                        if (activity.backPhotoPath != null) {
                            activity.imgType = "2";
                            activity.backHandler.sendEmptyMessage(1);
                        } else {
                            Toast.makeText(activity, "上传的文件路径出错", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ToastUtils.showLong(activity, errMsg);
                    }
                    Log.d("path", activity.uploadedPath);
                }
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
