package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProfileDismissListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfileDismissListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
