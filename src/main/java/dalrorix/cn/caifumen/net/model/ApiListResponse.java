/*
 * Wraps a response body whose data is a list; text that cannot be parsed becomes an empty object,
 * so the getters then give 0, an empty msg and null data.
 */
package dalrorix.cn.caifumen.net.model;

import org.json.JSONObject;

/**
 * 接口返回 {"statusCode":…,"msg":…,"data":[…]}
 */
public class ApiListResponse {

	private JSONObject json;

	public ApiListResponse(String content) {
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
	 * data 数组的 JSON 文本，没有 data 时为 null
	 */
	public String getData() {
		if (json.isNull("data")) {
			return null;
		}
		return json.opt("data").toString();
	}

}
