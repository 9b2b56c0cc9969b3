/*
 * Receives a request's result: status code and body, or error and body.
 */
package dalrorix.cn.caifumen.net;

public interface ResponseListener {

	void onSuccess(int statusCode, String content);

	void onFailure(Throwable error, String content);

}
