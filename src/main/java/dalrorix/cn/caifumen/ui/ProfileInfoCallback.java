/*
 * Handles the share-info reply for ProfilePagerFragment. On status 1 it copies title, content, url
 * and picture into the fragment's share fields and then calls onShareInfoLoaded. Other codes toast
 * the server message, and network failures toast a fixed error string.
 */
package dalrorix.cn.caifumen.ui;

import org.json.JSONException;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.utils.ToastUtils;

class ProfileInfoCallback implements ResponseListener {
    final ProfilePagerFragment fragment;

    ProfileInfoCallback(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        ToastUtils.showLong(this.fragment.getActivity(), this.fragment.getString(R.string.network_error));
        paramThrowable.printStackTrace();
    }

    @Override
    public void onSuccess(int paramInt, String paramString) {
        ApiResponse localApiResponse = new ApiResponse(paramString);
        if (localApiResponse.getStatusCode() == 1) {
            try {
                this.fragment.shareTitle = localApiResponse.getData().getString("title");
                this.fragment.shareContent = localApiResponse.getData().getString("content");
                this.fragment.shareUrl = localApiResponse.getData().getString("url");
                this.fragment.sharePicture = localApiResponse.getData().getString("picture");
                // Called only after all four fields are set, so the fragment never sees a partial
                // set through this call; a missing key skips the call and leaves the fields
                // assigned before it changed.
                this.fragment.onShareInfoLoaded();
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                return;
            }
        }
        ToastUtils.showLong(this.fragment.getActivity(), localApiResponse.getMsg());
    }
}
