/*
 * Dialog button handler in ProfilePagerFragment that closes the dialog and opens
 * IdValidateActivity, with no extras.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ProfileIdValidateListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfileIdValidateListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        // The context comes from getActivity(), so the fragment must still be attached when the
        // button is pressed.
        localIntent.setClass(this.fragment.getActivity(), IdValidateActivity.class);
        this.fragment.startActivity(localIntent);
    }
}
