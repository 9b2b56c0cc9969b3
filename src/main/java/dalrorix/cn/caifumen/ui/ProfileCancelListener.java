package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProfileCancelListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfileCancelListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
