/*
 * Keeps navigation on the automatic bid signing page inside its WebView by loading every requested
 * URL into the same view.
 */
package dalrorix.cn.caifumen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SigningAutomaticBidWebViewClient extends WebViewClient {
    final SigningAutomaticBidWebViewActivity activity;

    SigningAutomaticBidWebViewClient(SigningAutomaticBidWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells WebView that this URL has been handled here.
        return true;
    }
}
