package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProfileCloseListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfileCloseListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
