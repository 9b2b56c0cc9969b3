/*
 * WebView client for ProtocolActivity that loads each navigated URL in the same WebView and
 * returns true, so the system does not hand the URL to another app.
 */
package dalrorix.cn.caifumen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
    final ProtocolActivity activity;

    ProtocolWebViewClient(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
