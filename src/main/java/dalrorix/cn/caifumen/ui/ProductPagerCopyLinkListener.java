/*
 * Copies the product's share link to the system clipboard and confirms it with a short toast. The
 * link comes from shareUrl, which the share-info callback fills before it shows the share dialog.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class ProductPagerCopyLinkListener implements View.OnClickListener {

    final ProductPagerActivity activity;

    ProductPagerCopyLinkListener(ProductPagerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(activity.shareUrl);
        Toast.makeText(activity, "复制链接成功 ", Toast.LENGTH_SHORT).show();
    }
}
