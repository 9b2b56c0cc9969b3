/*
 * Clickable text span on the forgot-password screen. It opens ProtocolActivity and passes the
 * protocol URL given at construction as the "protocol" extra.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ForgetPwdProtocolSpan extends ClickableSpan {

	final ForgetPwdPhoneActivity activity;
	
	private String protocolUrl;

	ForgetPwdProtocolSpan(ForgetPwdPhoneActivity activity, String protocolUrl) {
		this.activity = activity;
		this.protocolUrl = protocolUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProtocolActivity.class);
		intent.putExtra("protocol", protocolUrl);
		activity.startActivity(intent);
	}

}
