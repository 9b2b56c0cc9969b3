/*
 * A plain AlertDialog.Builder subclass that adds nothing beyond passing the context on.
 */
package dalrorix.cn.caifumen.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogBuilder extends AlertDialog.Builder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}

}
