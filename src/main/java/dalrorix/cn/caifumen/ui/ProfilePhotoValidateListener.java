/*
 * Dialog button handler in ProfilePagerFragment that closes the dialog and opens
 * PhotoValidateActivity with identity extras.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ProfilePhotoValidateListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfilePhotoValidateListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        // The extras carry the masked ID number and masked name built in ProfileAccountCallback,
        // not the raw values, plus the raw certificate validity string; before that reply they
        // hold the fields' earlier values.
        localIntent.putExtra("cert_no", this.fragment.maskedCertNo);
        localIntent.putExtra("name", this.fragment.maskedUserName);
        localIntent.putExtra("cert_valid_time", this.fragment.certValidTime);
        localIntent.setClass(this.fragment.getActivity(), PhotoValidateActivity.class);
        this.fragment.startActivity(localIntent);
    }
}
