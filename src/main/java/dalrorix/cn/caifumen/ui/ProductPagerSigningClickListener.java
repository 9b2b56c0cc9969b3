/*
 * On a dialog button press, closes the dialog and opens SigningAutomaticBidActivity above the
 * product page.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ProductPagerSigningClickListener implements DialogInterface.OnClickListener {

    final ProductPagerActivity activity;

    ProductPagerSigningClickListener(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, SigningAutomaticBidActivity.class);
        activity.startActivity(intent);
    }
}
