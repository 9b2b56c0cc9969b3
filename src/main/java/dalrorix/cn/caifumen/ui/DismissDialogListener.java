/*
 * Dialog button handler for ProductPagerActivity that only dismisses the dialog; the stored
 * activity reference is never read by onClick.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ProductPagerActivity activity;

    DismissDialogListener(ProductPagerActivity paramProductPagerActivity) {
        this.activity = paramProductPagerActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
