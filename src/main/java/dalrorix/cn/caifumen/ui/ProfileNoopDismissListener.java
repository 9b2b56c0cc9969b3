/*
 * Dialog button handler for ProfilePagerFragment that only closes the dialog; the stored fragment
 * reference is never read.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProfileNoopDismissListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfileNoopDismissListener(ProfilePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
