/*
 * Shows a long toast describing connectivity each time a broadcast arrives, based on the Wi-Fi and
 * mobile network states read from ConnectivityManager.
 */
package dalrorix.cn.caifumen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 系统网络连接返回信息接收器
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;
        // 设备可能不具备某种网络类型，此时返回null
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }

        // A null state, which comes from a network type the device lacks, counts as not connected.
        // The branches are tested in order. With both networks connected, the first two fail and
        // the Wi-Fi message shows. With Wi-Fi down and mobile up, the mobile message shows.
        if(NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState){
            // 手机网络连接成功
            Toast.makeText(context, "手机网络连接成功", Toast.LENGTH_LONG).show();
        }else if(NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState){
            // 无网络
            Toast.makeText(context, "无网络", Toast.LENGTH_LONG).show();
        }else if(wifiState != null && NetworkInfo.State.CONNECTED == wifiState){
            // 无线网络连接成功
            Toast.makeText(context, "无线网络连接成功", Toast.LENGTH_LONG).show();
        }


    }

}
