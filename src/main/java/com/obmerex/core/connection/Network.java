package com.obmerex.core.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obmerex.core.system.systemInfo;

/**
 * Tells whether the device has a connected network, read from the main activity's
 * ConnectivityManager each time it is asked, so it can be built before the activity is set.
 */
public class Network {
    public Network() {
    }

    public boolean IsCanUseInternet() {
        // Reads the activity from systemInfo at call time, so this must not be called before
        // MainActivity has registered itself there.
        ConnectivityManager manager = (ConnectivityManager) systemInfo.getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; a network that is still
        // connecting also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
