/*
 * Dialog button handler for ProductPagerActivity that only dismisses the dialog; the stored
 * activity reference is never read by onClick.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ProductPagerActivity activity;

    CancelDialogListener(ProductPagerActivity paramProductPagerActivity) {
        this.activity = paramProductPagerActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
