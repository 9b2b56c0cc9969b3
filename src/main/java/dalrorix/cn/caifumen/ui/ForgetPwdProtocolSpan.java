package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ForgetPwdProtocolSpan extends ClickableSpan {

	final ForgetPwdPhoneActivity activity;
	
	private String protocol;

	ForgetPwdProtocolSpan(ForgetPwdPhoneActivity activity, String protocol) {
		this.activity = activity;
		this.protocol = protocol;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProtocolActivity.class);
		intent.putExtra("protocol", protocol);
		activity.startActivity(intent);
	}

}
