/*
 * Closes the dialog whose button was pressed and leaves everything else on the product page as it
 * was.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProductPagerDismissListener implements DialogInterface.OnClickListener {

    final ProductPagerActivity activity;

    ProductPagerDismissListener(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
