/*
 * Passes an asynchronous HTTP result on to a ResponseListener. It first runs the superclass
 * handling, then prints the status or error and the body, then calls the listener. On failure, the
 * stack trace is printed after that.
 */
package dalrorix.cn.caifumen.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class UploadImgHandler extends AsyncHttpResponseHandler {

	final ResponseListener callback;

	UploadImgHandler(ResponseListener callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		System.out.println(error + "-----------" + content);
		callback.onFailure(error, content);
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		System.out.println(statusCode + "-----------" + content);
		callback.onSuccess(statusCode, content);
	}

}
