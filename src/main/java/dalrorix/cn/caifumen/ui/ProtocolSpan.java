package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ProtocolSpan extends ClickableSpan {
    final RegisterPhoneActivity activity;

    private String protocolName;

    ProtocolSpan(RegisterPhoneActivity activity, String protocolName) {
        this.activity = activity;
        this.protocolName = protocolName;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("protocol", protocolName);
        activity.startActivity(intent);
    }
}
