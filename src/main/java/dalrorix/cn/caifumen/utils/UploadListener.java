package dalrorix.cn.caifumen.utils;

/**
 * 上传状态监听：onUploadDone 的 code 1 = 成功（msg 为服务器返回），2 = 文件不存在，3 = 网络错误
 */
public interface UploadListener {

	void initUpload(int fileSize);

	void onUploadProcess(int uploadSize);

	void onUploadDone(int code, String msg);

}
