package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class SigningAutoSpan extends ClickableSpan {
    final SigningAutomaticBidActivity activity;

    private String autoValue;

    SigningAutoSpan(SigningAutomaticBidActivity activity, String autoValue) {
        this.activity = activity;
        this.autoValue = autoValue;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewAutoActivity.class);
        intent.putExtra("auto", autoValue);
        activity.startActivity(intent);
    }
}
