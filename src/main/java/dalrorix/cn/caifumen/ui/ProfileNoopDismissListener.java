package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;

class ProfileNoopDismissListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    ProfileNoopDismissListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
