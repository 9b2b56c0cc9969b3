/*
 * Click handler that copies the fragment's current share link to the system clipboard and confirms
 * with a short toast.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class FindCopyLinkListener implements View.OnClickListener {

	final FindPagerFragment fragment;
	
	FindCopyLinkListener(FindPagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied value is whatever shareUrl holds at click time, which FindInfoCallback fills
		// from its reply.
		cmb.setText(fragment.shareUrl);
		Toast.makeText(fragment.getActivity(), "复制链接成功 ", Toast.LENGTH_SHORT).show();
	}

}
