/*
 * Link span for agreement text: a tap opens ProtocolActivity from the held activity, passing the
 * URL given at construction in the "protocol" extra.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class IdAgreementSpan extends ClickableSpan {
    final IdValidateActivity activity;

    private String url;

    IdAgreementSpan(IdValidateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("protocol", url);
        activity.startActivity(intent);
    }
}
