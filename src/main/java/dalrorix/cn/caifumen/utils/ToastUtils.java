/*
 * Shows toasts: a long one from a string, or a short one from a string resource id.
 */
package dalrorix.cn.caifumen.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

}
