/*
 * Makes part of the auto-bid signing screen's text a link that opens the given URL in
 * WebViewAutoActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class SigningAutoSpan extends ClickableSpan {
    final SigningAutomaticBidActivity activity;

    private String url;

    SigningAutoSpan(SigningAutomaticBidActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewAutoActivity.class);
        // WebViewAutoActivity reads the URL from the "auto" extra.
        intent.putExtra("auto", url);
        activity.startActivity(intent);
    }
}
