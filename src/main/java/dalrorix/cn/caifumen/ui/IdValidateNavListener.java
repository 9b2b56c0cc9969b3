/*
 * Dialog button handler for ProductPagerActivity that dismisses the dialog and starts
 * IdValidateActivity with an explicit Intent that carries no extras.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class IdValidateNavListener implements DialogInterface.OnClickListener {
    final ProductPagerActivity activity;

    IdValidateNavListener(ProductPagerActivity paramProductPagerActivity) {
        this.activity = paramProductPagerActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, IdValidateActivity.class);
        this.activity.startActivity(localIntent);
    }
}
