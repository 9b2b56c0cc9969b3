/*
 * DialogFragment that shows a Dialog built beforehand and handed in through the package-private
 * constructor.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class IdValidateDialogFragment extends DialogFragment {

    final IdValidateActivity activity;

    final Dialog dialog;

    // 界面重建时系统用它重新创建：原来的对话框已不在，不再显示（再点一次重新打开）
    public IdValidateDialogFragment() {
        this(null, null);
    }

    IdValidateDialogFragment(IdValidateActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With showsDialog off, the fragment never asks onCreateDialog for a dialog, so the null
        // held after re-creation is never used.
        if (dialog == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return dialog;
    }
}
