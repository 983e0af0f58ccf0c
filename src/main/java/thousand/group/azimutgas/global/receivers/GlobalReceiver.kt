/*
 * Passes each non-null broadcast Intent to the callback given through setCallback; broadcasts that
 * arrive before any callback is set are dropped.
 */
package thousand.group.azimutgas.global.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GlobalReceiver : BroadcastReceiver() {
    private lateinit var onReceivedDataListener: (Intent) -> Unit

    override fun onReceive(context: Context?, intent: Intent?) {
        // The isInitialized check stops an early broadcast from throwing on the unset lateinit
        // property.
        if (::onReceivedDataListener.isInitialized && intent != null) {
            onReceivedDataListener.invoke(intent)
        }
    }

    fun setCallback(onReceivedDataListener: (Intent) -> Unit) {
        this.onReceivedDataListener = onReceivedDataListener
    }

    companion object {
        const val LOG_TAG = "GlobalReceiver"
    }
}
