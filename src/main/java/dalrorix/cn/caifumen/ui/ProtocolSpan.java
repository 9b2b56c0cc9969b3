/*
 * Makes part of the register screen's text a link that opens the protocol page at the given URL.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ProtocolSpan extends ClickableSpan {
    final RegisterPhoneActivity activity;

    private String protocolUrl;

    ProtocolSpan(RegisterPhoneActivity activity, String protocolUrl) {
        this.activity = activity;
        this.protocolUrl = protocolUrl;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        // ProtocolActivity reads the URL from the "protocol" extra.
        intent.putExtra("protocol", protocolUrl);
        activity.startActivity(intent);
    }
}
