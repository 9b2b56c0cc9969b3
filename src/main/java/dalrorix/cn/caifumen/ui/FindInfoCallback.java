/*
 * Loads the share content for the find page and opens the share dialog. On a statusCode of 1 it
 * fills the fragment's share title, text, link and image link from the reply's data. Only after
 * all four are set does it call showShareDialog. Other codes toast the server message.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class FindInfoCallback implements ResponseListener{

	final FindPagerFragment fragment;
	
	FindInfoCallback(FindPagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable t, String errorMsg) {
		ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.network_error));
		t.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
			ApiResponse res = new ApiResponse(responseBody);
			if (res.getStatusCode() == 1) {
				try {
					fragment.shareTitle = res.getData().getString("title");
					fragment.shareText = res.getData().getString("content");
					fragment.shareUrl = res.getData().getString("url");
					fragment.shareImageUrl = res.getData().getString("picture");
					fragment.showShareDialog();
				} catch (JSONException e) {
					// If any key is missing, the fields read before it keep their new values and
					// the dialog is not shown.
					e.printStackTrace();
				}
			} else {
				ToastUtils.showLong(fragment.getActivity(), res.getMsg());
			}

		
	}
	
}
