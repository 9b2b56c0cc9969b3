/*
 * Runs the second half of the ID photo upload on the main thread. Message what 1, sent by the
 * front-photo handler after the front photo succeeds, starts uploading the back photo. Message
 * what 2 carries the upload result in arg1: 1 for success with the response in obj, 2 for a
 * missing file, 3 for a network error. A successful back upload records its server path and
 * submits both photos through commitUpload.
 */
package dalrorix.cn.caifumen.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.utils.ToastUtils;

class PhotoValidateBackUploadHandler extends Handler {

	final PhotoValidateActivity activity;

    PhotoValidateBackUploadHandler(PhotoValidateActivity activity) {
        super();
        this.activity=activity;
    }

	    @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.uploadImage(activity.backPhotoPath);
				break;
			case 2:
				activity.loadingDialog.dismiss();
				if (msg.arg1 == 3) {
					ToastUtils.showLong(activity, activity.getString(R.string.network_error));
				} else if (msg.arg1 == 2) {
					ToastUtils.showLong(activity, "文件不存在");
				} else if (msg.arg1 == 1) {
					String result = msg.obj.toString();
					// A missing key throws JSONException, which ends handling with no message
					// shown; the loading dialog is already closed by then.
					try {
                        JSONObject jsonObject = new JSONObject(result);
                        activity.uploadStatus = jsonObject.getString("statusCode");
                        String errMsg = jsonObject.getString("msg");
                        activity.uploadedPath = jsonObject.getString("data");
                        if (activity.uploadStatus.equals("1")) {
                            activity.backUploadPath = activity.uploadedPath;
                            activity.commitUpload();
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
			}
			super.handleMessage(msg);
		}
}
