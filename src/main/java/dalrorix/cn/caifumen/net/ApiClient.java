/*
 * Wraps each server endpoint as a static method that starts one asynchronous request through a
 * single shared AsyncHttpClient. Every method sends the same three base fields: v from the app's
 * version name, p as "2" and s as "1". Each then adds its own fields and posts them as form
 * parameters to the fixed host plus an endpoint path. investList alone sends a GET with the fields
 * in the query string. Each request gets a fresh ResponseHandler, so results reach the caller's
 * ResponseListener later rather than as return values.
 */
package dalrorix.cn.caifumen.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import dalrorix.cn.caifumen.CfmApp;

public final class ApiClient {

	/**
	 * One client is shared by every request, so settings such as the timeout apply to all calls.
	 */
	static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Assigned once, when the class is first initialized; every request reads the version name
	 * through this reference.
	 */
	private static  CfmApp app;

    static {
		// The static setup runs once, and the class initializer finishes before the first request
		// method executes.
		client.setTimeout(20 * 1000); // timeouts in 20s
		app = CfmApp.getInstance();
    }

	private static String buildUrl(String host, String cgi) {
        return host + cgi;
    }

	/**
	 * @name about 关于
	 */
	public static void about(ResponseListener callback) {
		// Sends only the three base fields; ResponseHandler hands the reply to callback's
		// onSuccess or onFailure.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		client.post(buildUrl("https://api.service.example", "/about_api/getAbout.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name bandCard 获取绑卡列表
	 */
	public static void bandCard(String sid, ResponseListener callback) {
		// Adds only sid to the base fields before posting to the card-list path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/account_api/getUserBandCard.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name buyProject 购买
	 */
	public static void buyProject(int project_id, String money, String mobile_phone,
								  String sid, ResponseListener callback) {
		// project_id arrives as an int and is sent as its decimal string, so 42 becomes "42".
		// money is passed through unchanged as the caller's string.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("project_id", String.valueOf(project_id));
		params.put("money", money);
		params.put("mobile_phone", mobile_phone);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/project_api/buyProject.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name campaignPic 获取活动图片
	 */
	public static void campaignPic(ResponseListener callback) {
		// Posts the base fields alone; nothing tied to a user is sent.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		client.post(buildUrl("https://api.service.example", "/campaign_api/getCampaignPic.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name cardControlComplete 提交验证码完成开户
	 */
	public static void cardControlComplete(String mobileCode, String sid,
										   ResponseListener callback) {
		// Sends the code in a field named mobileCode, unlike the verifyCode field used by
		// registerNext and forgetNext, together with sid.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobileCode", mobileCode);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/regFinish.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name cardControlGetMsg 填写信息,获取手机验证码
	 */
	public static void cardControlGetMsg(String mobile_phone, String bank_name,
										 String bank_no, String bank_phone,
										 String sid, ResponseListener callback) {
		// Posts the phone, the bank name, the bank number and the bank phone with sid. All four
		// strings are sent exactly as given, with no checks here.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("bank_name", bank_name);
		params.put("bank_no", bank_no);
		params.put("bank_phone", bank_phone);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/regNext3.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name checkLogin 检查登录
	 */
	public static void checkLogin(String sid, ResponseListener callback) {
		// Only sid accompanies the base fields; the outcome is reported solely through callback.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/checkLogin.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name checkPactSign 检测协议签署的状态
	 */
	public static void checkPactSign(String sid, ResponseListener callback) {
		// Posts sid to the iszAutoContract path; the Java method name does not appear in the URL.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/iszAutoContract.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name feedback 意见反馈
	 */
	public static void feedback(String mobile_phone, String content,
								ResponseListener callback) {
		// Sends the phone and the feedback text without any sid.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("content", content);
		client.post(buildUrl("https://api.service.example", "/feedback_api/addFeedback.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name forgetMobileCode 获取重置密码验证码信息
	 */
	public static void forgetMobileCode(String mobile_phone, ResponseListener callback) {
		// Takes only the phone number; no sid is sent because none is passed in.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		client.post(buildUrl("https://api.service.example", "/message_api/getPwdMessage.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name forgetNext 验证验证码
	 */
	public static void forgetNext(String mobile_phone, String verifyCode,
								  ResponseListener callback) {
		// Sends the phone and verifyCode to the password-message check path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("verifyCode", verifyCode);
		client.post(buildUrl("https://api.service.example", "/message_api/checkPwdMessage.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name forgetResetPassword 重置登录密码
	 */
	public static void forgetResetPassword(String mobile_phone, String pwd,
			String sid, ResponseListener callback) {
		// Unlike the two earlier reset calls, this one also sends sid, so the caller must supply
		// one.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("pwd", pwd);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/resetPassword.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name getActivityUrl 获取活动地址
	 */
	public static void getActivityUrl(String sid, ResponseListener callback) {
		// Adds sid to the base fields and posts to the activity URL path.
		RequestParams params = new RequestParams();
		 params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/getActivityUrl.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name getShare 分享
	 */
	public static void getShare(String sid, String type, String share_id,
								ResponseListener callback) {
		// Adds sid, type and share_id. type and share_id are forwarded as the caller's strings,
		// with no mapping here.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		params.put("type", type);
		params.put("share_id", share_id);
		client.post(buildUrl("https://api.service.example", "/share/getShareByTypeAndShareId.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name idValidate 提交身份认证信息
	 */
	public static void idValidate(String realName, String certNo, String certValidTime,String front_path,String back_path,
			String sid, ResponseListener callback) {
		// Sends the name, the certificate number and the validity time, plus front_path and
		// back_path. The two paths go out as plain string values, not as file uploads.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("realName", realName);
		params.put("certNo", certNo);
		params.put("certValidTime", certValidTime);
		params.put("front_path", front_path);
		params.put("back_path", back_path);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/regNext1.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name incomeDetails 收益明细
	 */
	public static void incomeDetails(String mobile_phone, String sid, ResponseListener callback) {
		// Posts the phone and sid to the user profit path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/getUserProfit.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name investList 投资列表
	 */
	public static void investList(String profit_type, String project_type,
            String month_range, ResponseListener callback) {

		// This is the only GET. Its fields are joined into the query string by concatenation:
		// profit_type "1", project_type "2" and month_range "3" give ...?v=<version
		// name>&p=2&s=1&profit_type=1&project_type=2&month_range=3. The full URL is printed to
		// standard output before the request is sent.
		String url = "https://api.service.example/project_api/getProject.do?v=" + app.getVersionName() + "&p=2&s=1&profit_type=" + profit_type
                + "&project_type=" + project_type + "&month_range=" + month_range;
        System.out.println("-----------" + url);

		client.get(url, new ResponseHandler(callback));
	}

	/**
	 * @name login 登陆
	 */
	public static void login(String mobile_phone, String pwd, ResponseListener callback) {
                // Sends the phone and pwd as given, without sid.
                RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("pwd", pwd);
		client.post(buildUrl("https://api.service.example", "/user_api/login.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name logout 用户退出
	 */
	public static void logout(String mobile_phone, String sid,
							  ResponseListener callback) {
		// Sends the phone with sid; nothing stored in UserPrefs is changed here.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/logout.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name minePager 获取当前登录用户的全部投资项目
	 */
	public static void minePager(String mobile_phone, String status, String sid,
			 ResponseListener callback) {
		// status is passed through unchanged, along with the phone and sid.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("status", status);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/account_api/getUserAllProjects.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name mobileCode 获取注册验证码信息
	 */
	public static void mobileCode(String mobile_phone, ResponseListener callback) {
		// Posts the phone alone to the registration message path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		client.post(buildUrl("https://api.service.example", "/message_api/getRegMessage.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name modifypwdIsOld 验证旧密码
	 */
	public static void modifypwdIsOld(String mobile_phone, String oldpwd,
			String sid, ResponseListener callback) {
		// The old password goes out in a field named oldpwd, beside the phone and sid.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("oldpwd", oldpwd);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/isOldPwd.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name modifypwdSetNew 设定新密码
	 */
	public static void modifypwdSetNew(String mobile_phone, String pwd,
			String sid, ResponseListener callback) {
		// The new password goes in pwd. The path is updUserPassword, which is not the
		// updUserAPassword path that registerPassword uses.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("pwd", pwd);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/updUserPassword.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name productPager 投资详情
	 */
	public static void productPager(String project_id, ResponseListener callback) {
		// project_id is already a String here, unlike buyProject's int, and it is sent without
		// sid.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("project_id", project_id);
		client.post(buildUrl("https://api.service.example", "/project_api/projectDetail.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name projectProfit 项目收益
	 */
	public static void projectProfit(String mobile_phone, String project_id,
			 String sid, ResponseListener callback) {
		// Posts the phone, project_id and sid to the project profit path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("project_id", project_id);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/project_api/getProjectProfit.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name projectProfitDetails 投资项目已获投资收益明细
	 */
	public static void projectProfitDetails(String mobile_phone,
			String project_id,String sid, ResponseListener callback) {
		// Sends the same fields as projectProfit; only the path, ending in
		// getProjectProfitDetails.do, differs.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("project_id", project_id);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/project_api/getProjectProfitDetails.do"),
				params, new ResponseHandler(callback));
	}

	/**
	 * @name protocol 获取注册协议内容
	 */
	public static void protocol(ResponseListener callback) {
		// Posts the base fields alone to the registration protocol path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		client.post(buildUrl("https://api.service.example", "/protocol_api/getRegProtocol.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name recharge 充值
	 */
	public static void recharge(String sid, String money, String bankcode,
								String bankno, ResponseListener callback) {
		// The Java parameters bankcode and bankno are sent under the names bankCode and bankNo.
		// money is sent as the caller's string.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		params.put("money", money);
		params.put("bankCode", bankcode);
		params.put("bankNo", bankno);
		client.post(buildUrl("https://api.service.example", "/account_api/recharge.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name record 获取用户交易记录
	 */
	public static void record(String mobile_phone, int start_no, String sid, ResponseListener callback) {
		// start_no is sent under the name num as its decimal string, so 0 becomes "0".
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("num", String.valueOf(start_no));
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/getDealByUserId.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name registerNext 提交注册
	 */
	public static void registerNext(String mobile_phone, String verifyCode,
									ResponseListener callback) {
		// Sends the phone and verifyCode to the reg path, without sid.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("verifyCode", verifyCode);
		client.post(buildUrl("https://api.service.example", "/user_api/reg.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name registerPassword 提交密码
	 */
	public static void registerPassword(String mobile_phone, String pwd, String sid,
										ResponseListener callback) {
		// Sends the phone, pwd and sid to updUserAPassword, a path whose name differs by one
		// letter from the one modifypwdSetNew uses.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("pwd", pwd);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/updUserAPassword.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name safetyGuarantee 投资详情安全保障
	 */
	public static void safetyGuarantee(String project_id, ResponseListener callback) {
		// Posts project_id without sid to a path under about_api rather than project_api.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("project_id", project_id);
		client.post(buildUrl("https://api.service.example", "/about_api/getProjectSecurity.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name signingAutomaticBid 签名 自动投标协议
	 */
	public static void signingAutomaticBid(String sid, ResponseListener callback) {
		// Only sid is added, and it is posted to regNext2.do.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/regNext2.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name uploadImgCommit 注册/身份信息提交
	 */
	public static void uploadImgCommit(String sid, String front_path, String back_path, String certValidTime,
			ResponseListener callback) {
		// Sends the two image path strings and certValidTime with sid. These are the same image
		// fields idValidate sends, but without the name or the certificate number.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		params.put("front_path", front_path);
		params.put("back_path", back_path);
		params.put("certValidTime", certValidTime);
		client.post(buildUrl("https://api.service.example", "/user_api/regNextPic.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name userAllInfo 获取用户所有信息
	 */
	public static void userAllInfo(String mobile_phone, String sid, ResponseListener callback) {
		// Posts the phone and sid to the all-info path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/getUserAllInfo.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name userSetting 用户安全设置
	 */
	public static void userSetting(String mobile_phone, String sid, ResponseListener callback) {
		// Posts the phone and sid to the security settings path.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("mobile_phone", mobile_phone);
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/user_api/getSecuritySettings.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name validFunds 获取可提现资金
	 */
	public static void validFunds(String sid, ResponseListener callback) {
		// Only sid is added to the base fields.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		client.post(buildUrl("https://api.service.example", "/account_api/getWithdrawableMoney.do"), params,
				new ResponseHandler(callback));
	}

	/**
	 * @name withdraw 提现
	 */
	public static void withdraw(String sid, String money, String delay, ResponseListener callback) {
		// money and delay are passed through as the caller's strings, with sid; nothing is parsed
		// or range-checked here.
		RequestParams params = new RequestParams();
		params.put("v", app.getVersionName());
		params.put("p", "2");
		params.put("s", "1");
		params.put("sid", sid);
		params.put("money", money);
		params.put("delay", delay);
		client.post(buildUrl("https://api.service.example", "/account_api/withdraw.do"), params,
				new ResponseHandler(callback));
	}

}
