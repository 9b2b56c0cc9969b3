package dalrorix.cn.caifumen.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

class ShowDialogRunnable extends DialogFragment {

    final IdValidateActivity activity;

    final Dialog dialog;

    ShowDialogRunnable(IdValidateActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return dialog;
    }
}
