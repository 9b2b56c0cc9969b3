/*
 * Click handler that copies the fragment's shareUrl to the clipboard through the older
 * android.text.ClipboardManager API.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyLinkListener implements View.OnClickListener {
    final ProfilePagerFragment fragment;

    CopyLinkListener(ProfilePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.fragment.shareUrl);
        Toast.makeText(this.fragment.getActivity(), "复制链接成功 ", Toast.LENGTH_SHORT).show();
    }
}
