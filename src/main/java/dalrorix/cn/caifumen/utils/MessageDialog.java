/*
 * A dialog built in code: a centred message above an OK button that dismisses it. setMsg changes
 * the message text.
 */
package dalrorix.cn.caifumen.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一条消息和一个“确定”按钮
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private final TextView msgView;

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		// 16 dp converted to pixels, e.g. 32 px at density 2. It pads the panel and the space
		// under the message.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		layout.setPadding(pad, pad, pad, pad);
		msgView = new TextView(context);
		msgView.setGravity(Gravity.CENTER);
		msgView.setTextColor(0xFF333333);
		msgView.setPadding(0, 0, 0, pad);
		layout.addView(msgView);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	public void setMsg(String msg) {
		msgView.setText(msg);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
