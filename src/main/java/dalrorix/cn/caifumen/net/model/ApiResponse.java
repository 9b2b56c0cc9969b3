/*
 * Wraps a response body whose data is an object; text that cannot be parsed becomes an empty
 * object, so statusCode reads 0, msg reads empty and getData throws.
 */
package dalrorix.cn.caifumen.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回 {"statusCode":…,"msg":…,"data":{…}}
 */
public class ApiResponse {

	private JSONObject json;

	public ApiResponse(String content) {
		try {
			json = new JSONObject(content);
		} catch (Exception e) {
			json = new JSONObject();
		}
	}

	public int getStatusCode() {
		return json.optInt("statusCode");
	}

	public String getMsg() {
		return json.optString("msg");
	}

	/**
	 * data 不存在或不是对象时抛出 JSONException（调用处都捕获 JSONException）
	 */
	public JSONObject getData() throws JSONException {
		return json.getJSONObject("data");
	}

}
