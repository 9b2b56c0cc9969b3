package dalrorix.cn.caifumen.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyLinkListener2 implements View.OnClickListener {

	final FindPagerFragment fragment;
	
	CopyLinkListener2(FindPagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(fragment.shareUrl);
		Toast.makeText(fragment.getActivity(), "复制链接成功 ", Toast.LENGTH_SHORT).show();
	}

}
