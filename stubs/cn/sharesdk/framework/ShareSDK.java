// Stand-in for the ShareSDK social-sharing service (cn.sharesdk.framework.ShareSDK): the package
// is not served. Only the member the app calls; there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing, unlike ShareSDK, which initializes.
     */
    public static void initSDK(Context context) {
    }
}
