/*
 * Makes part of the auto-bid signing screen's text a link that opens the given URL in
 * WebViewDkActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class SigningDkSpan extends ClickableSpan {
    final SigningAutomaticBidActivity activity;

    private String url;

    SigningDkSpan(SigningAutomaticBidActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewDkActivity.class);
        // WebViewDkActivity reads the URL from the "dk" extra.
        intent.putExtra("dk", url);
        activity.startActivity(intent);
    }
}
