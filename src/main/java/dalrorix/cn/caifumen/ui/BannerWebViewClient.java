/*
 * Keeps link navigation inside the banner's WebView by loading each requested URL into the same
 * view instead of passing it on.
 */
package dalrorix.cn.caifumen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {
    final BannerWebViewActivity activity;

    BannerWebViewClient(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells WebView that the host has handled this URL itself.
        return true;
    }
}
