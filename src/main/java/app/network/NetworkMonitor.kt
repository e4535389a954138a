/*
 * Publishes whether the device currently has a connected active network, as a Boolean LiveData.
 * When the first observer becomes active, onActive brings the value up to date and registers a
 * callback on the default network. Each availability or loss event makes the callback schedule a
 * recheck one second later, and a value is posted only when the result differs from the callback's
 * own last-known state. When no observers remain active, onInactive unregisters the callback.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import androidx.lifecycle.LiveData

class NetworkMonitor(
    context: Context
) : LiveData<Boolean>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    private val mainHandler by lazy { Handler() }
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = ConnectivityCallback()

    override fun onActive() {
        // The value starts as null, so the first activation always stores the current connection
        // state.
        if (value != isNetworkConnected()) {
            // Refresh the current value before listening for changes.
            value = isNetworkConnected()
        }
        // This registration is paired with the unregister in onInactive, which keeps the callback
        // registered only while observers are active.
        connectivityManager.registerDefaultNetworkCallback(callback)

    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    /**
     * A missing active network counts as disconnected, so the result is false rather than null.
     */
    fun isNetworkConnected() = connectivityManager.activeNetworkInfo?.isConnected == true

    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Captured once, when the monitor is built, and kept apart from the LiveData value; a
         * change in the LiveData value does not update it.
         */
        var isConnected: Boolean = isNetworkConnected()

        @Synchronized
        fun scheduleConnectionCheck() {
            // Re-checks the connection one second later and publishes it only when it changed.
            mainHandler.postDelayed({
                if (isConnected != isNetworkConnected()) {
                    isConnected = isNetworkConnected()
                    // postValue can be called from any thread, unlike assigning value.
                    postValue(isConnected)

                }
            }, 1000)
        }

        override fun onAvailable(network: Network) {
            scheduleConnectionCheck()
        }

        override fun onLost(network: Network) {
            scheduleConnectionCheck()
        }
    }

}
