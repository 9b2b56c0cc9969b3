// Stand-in for Umeng's update service (com.umeng.update.UmengUpdateAgent): the package is not
// served. Only the members the app calls; it finds no update, so nothing visible happens.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /**
     * Ignores the flag; Umeng keeps it.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
