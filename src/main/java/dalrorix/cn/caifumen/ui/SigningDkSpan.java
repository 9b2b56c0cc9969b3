package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class SigningDkSpan extends ClickableSpan {
    final SigningAutomaticBidActivity activity;

    private String dkValue;

    SigningDkSpan(SigningAutomaticBidActivity activity, String dkValue) {
        this.activity = activity;
        this.dkValue = dkValue;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewDkActivity.class);
        intent.putExtra("dk", dkValue);
        activity.startActivity(intent);
    }
}
