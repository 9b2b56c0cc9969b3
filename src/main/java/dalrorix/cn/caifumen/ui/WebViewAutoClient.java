/*
 * Keeps navigation on the auto-bid agreement page inside its WebView by loading each requested URL
 * into the same view.
 */
package dalrorix.cn.caifumen.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewAutoClient extends WebViewClient {

    final WebViewAutoActivity activity;

    WebViewAutoClient(WebViewAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled by this client.
        return true;
    }
}
