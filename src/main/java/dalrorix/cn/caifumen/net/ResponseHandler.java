/*
 * Relays each request's outcome to the ResponseListener that ApiClient passes in, printing the
 * status or error with the body to standard output first.
 */
package dalrorix.cn.caifumen.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class ResponseHandler extends AsyncHttpResponseHandler {

	final ResponseListener callback;

	// 库只以弱引用持有应答处理器：应答送达之前在此持有，以免被回收而丢失应答
	static final Set<ResponseHandler> pending = Collections.synchronizedSet(new HashSet<ResponseHandler>());

	ResponseHandler(ResponseListener callback) {
		this.callback = callback;
		// The handler is registered as soon as it is built, before ApiClient passes it to the
		// client, and onFinish removes it. Because equals is not overridden, each handler can be
		// removed only by itself.
		pending.add(this);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		pending.remove(this);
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
