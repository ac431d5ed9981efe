/*
 * Connectivity BroadcastReceiver that reads the no-connectivity extra into the static
 * noConnectivity and reports the result through onNetworkChanged, passing 3 when the extra is true
 * and 4 otherwise. It returns at once while AppState.mainDestroyed is true; MainActivity clears
 * that flag in onCreate and sets it in onDestroy.
 */
package com.ixvenor.wzb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.reward.util.AppState;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Static, so it holds the last value seen by any instance; it defaults to false and is not
     * updated while mainDestroyed is true.
     */
    public static boolean noConnectivity = false;
    public Context context;

    // Called with 3 when connectivity is lost and with 4 otherwise; empty here
    public void onNetworkChanged(int statusCode)
    {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(AppState.mainDestroyed)
            return;
        this.context = context;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile network entry can be absent, for example on Wi-Fi-only devices, hence the
        // null check before isAvailable.
        boolean mobileAvailable = mobileInfo != null && mobileInfo.isAvailable();
        boolean wifiAvailable = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        String what = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
        boolean failOver = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
        // A missing extra reads as false, so such a broadcast is treated as connected and reported
        // as 4.
        noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if(noConnectivity&&AppState.mainDestroyed==false)
            onNetworkChanged(3);
        else if(AppState.mainDestroyed==false)
            onNetworkChanged(4);
        NetworkInfo other = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
        String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);

    }
}
