/*
 * Dialog button handler in ProfilePagerFragment that closes the dialog and then opens
 * CardControlActivity.
 */
package dalrorix.cn.caifumen.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CardControlNavListener implements DialogInterface.OnClickListener {
    final ProfilePagerFragment fragment;

    CardControlNavListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        // The fragment's host activity is the Intent's context, so the fragment must still be
        // attached when the button is pressed.
        localIntent.setClass(this.fragment.getActivity(), CardControlActivity.class);
        this.fragment.startActivity(localIntent);
    }
}
