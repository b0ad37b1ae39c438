/*
 * Reports whether the device has a connected active network.
 */
package kids.com.rhyme.New;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    /** Whether the active network is connected. */
    public static boolean isInternetAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives null, which counts as offline, the same as a network that exists
        // but isn't connected.
        return info != null && info.isConnected();
    }
}
