/*
 * On a dialog button press, closes the dialog and opens CardControlActivity above the product
 * page.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ProductPagerCardControlListener implements DialogInterface.OnClickListener {

    final ProductPagerActivity activity;

    ProductPagerCardControlListener(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, CardControlActivity.class);
        activity.startActivity(intent);
    }
}
