/*
 * Holds version update details taken from one JSON object; every field is an optional string.
 */
package dalrorix.cn.caifumen.update;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <个人系统升级相关信息类> 
 */
public class UpdateInfo implements Serializable {
	
	private String versionName;  					// 要升级到的版本名称
	private String versionCode;  					// 要升级到的版本号
	private String updateContent;					// 升级说明信息
	private String downloadUrl;  					// 下载地址
	private String forceUpdate;  					// 是否强制更新

	public UpdateInfo(JSONObject jsonObject) throws JSONException {
		// Each key is read only if it is present, so an absent key leaves its field null.
		// getString turns a non-string value into text, so the number 12 becomes "12". The JSON
		// key isForceUpdate fills forceUpdate.
		if (jsonObject.has("versionCode")) {
			versionCode = jsonObject.getString("versionCode");
		}

		if (jsonObject.has("versionName")) {
			versionName= jsonObject.getString("versionName");
		}

		if (jsonObject.has("updateContent")) {
			updateContent = jsonObject.getString("updateContent");
		}

		if (jsonObject.has("downloadUrl")) {
			downloadUrl = jsonObject.getString("downloadUrl");
		}

		if (jsonObject.has("isForceUpdate")) {
			forceUpdate = jsonObject.getString("isForceUpdate");
		}
	} 

	public String getDownloadUrl() {
		// Only this getter turns a missing value into an empty string; the other getters return
		// null.
		return downloadUrl == null ? "" : downloadUrl;
	}

	public String getIsForceUpdate() {
		return forceUpdate;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

}
