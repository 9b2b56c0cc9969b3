/*
 * Dialog button handler for ProductPagerActivity that closes the dialog and sends the user to
 * LoginActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LoginPromptListener implements DialogInterface.OnClickListener {
    final ProductPagerActivity activity;

    LoginPromptListener(ProductPagerActivity paramProductPagerActivity) {
        this.activity = paramProductPagerActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        localIntent.putExtra("from_buy", "6");
        localIntent.setClass(this.activity, LoginActivity.class);
        // Request code 5 delivers the login result back to ProductPagerActivity's
        // onActivityResult; the from_buy extra carries the string 6.
        this.activity.startActivityForResult(localIntent, 5);
    }
}
