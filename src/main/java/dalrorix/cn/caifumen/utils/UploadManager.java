/*
 * Sends one file, with optional text fields, as a multipart POST on a new thread, and reports
 * progress and the result to the listener. One shared instance holds the listener. uploadFile
 * copies it at call time, so setting a new listener does not affect uploads already running. A
 * missing file is reported on the caller's thread, and every other callback comes from the upload
 * thread.
 */
package dalrorix.cn.caifumen.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data POST 上传文件（后台线程），结果通过 UploadListener 返回
 */
public class UploadManager {

	/**
	 * Codes passed to onUploadDone: 1 carries the server's reply body, 2 means there is no file,
	 * and 3 carries an HTTP code or exception message.
	 */
	private static final int UPLOAD_SUCCESS_CODE = 1;
	private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	private static final int UPLOAD_SERVER_ERROR_CODE = 3;

	private static final String CHARSET = "UTF-8";
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private static UploadManager instance;

	private UploadListener listener;

	private UploadManager() {
	}

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void setOnUploadProcessListener(UploadListener listener) {
		this.listener = listener;
	}

	public void uploadFile(final String filePath, final String fileKey, final String requestUrl,
			final Map<String, String> params) {
		final UploadListener l = listener;
		// A null path, or a path that is not a regular file such as a directory, stops here with
		// code 2.
		final File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.isFile()) {
			l.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(l, file, fileKey, requestUrl, params);
			}
		}).start();
	}

	private void upload(UploadListener l, File file, String fileKey, String requestUrl,
			Map<String, String> params) {
		// A random UUID string of 36 characters separates the parts.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			StringBuilder head = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					head.append(PREFIX).append(boundary).append(LINE_END);
					head.append("Content-Disposition: form-data; name=\"").append(e.getKey())
							.append("\"").append(LINE_END);
					head.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
					head.append(LINE_END);
					head.append(e.getValue()).append(LINE_END);
				}
			}
			// The file part's header ends with a blank line, so the file bytes written next form
			// its body.
			head.append(PREFIX).append(boundary).append(LINE_END);
			head.append("Content-Disposition: form-data; name=\"").append(fileKey)
					.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
			head.append("Content-Type: application/octet-stream").append(LINE_END);
			head.append(LINE_END);
			byte[] headBytes = head.toString().getBytes(CHARSET);
			// Closes the file body and ends the message with CRLF, "--", boundary, "--", CRLF: 44
			// bytes for a 36-character boundary.
			byte[] tailBytes = (LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET);
			long fileSize = file.length();

			l.initUpload((int) fileSize);

			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The declared length must equal the bytes written, e.g. a 300-byte head, a
			// 10,000-byte file and a 44-byte tail give 10,344.
			conn.setFixedLengthStreamingMode(headBytes.length + fileSize + tailBytes.length);

			OutputStream out = conn.getOutputStream();
			out.write(headBytes);
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int len;
				int sent = 0;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					sent += len;
					// Reports the running total, e.g. 8192, then 16384, then 20000 for a
					// 20,000-byte file read in full buffers.
					l.onUploadProcess(sent);
				}
			} finally {
				in.close();
			}
			out.write(tailBytes);
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			// Only 200 counts as success. Any other code, including other 2xx codes, reports code
			// 3 with the number.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) != -1) {
					body.write(buf, 0, len);
				}
				is.close();
				l.onUploadDone(UPLOAD_SUCCESS_CODE, body.toString(CHARSET));
			} else {
				l.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from connecting through reading the reply, ends as code 3 with its
			// message.
			l.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
