/*
 * Closes the dialog whose button was pressed and does nothing else.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProductPagerCancelListener implements DialogInterface.OnClickListener {

    final ProductPagerActivity activity;

    ProductPagerCancelListener(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
