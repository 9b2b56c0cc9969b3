/*
 * A dialog that shows the common loading layout in the given theme. Callers show and dismiss it.
 */
package dalrorix.cn.caifumen.utils;

import android.app.Dialog;
import android.content.Context;

import dalrorix.cn.caifumen.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.common_loading_dialog);
	}

}
