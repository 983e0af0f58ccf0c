package thousand.group.azimutgas.global.presentation

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.Serializable
import thousand.group.atlas.global.utils.helpers.ExecHelper
import thousand.group.azimutgas.global.receivers.GlobalReceiver

abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    private val compositeDisposable = CompositeDisposable()
    private val globalReceiver = GlobalReceiver()
    private var receiverRegistered = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    abstract fun getContext(): Context?

    abstract fun onStart()
    abstract fun onFinish()
    abstract fun internetSuccess()
    abstract fun internetError()

    /**
     * The current internet state is reported once before onStart, and again on the main thread
     * whenever a network comes or goes.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        startInternetMonitor()
        onStart()
    }

    /**
     * onFinish runs first, then every connected request is disposed and the receiver and the
     * network callback are released.
     */
    override fun onDestroy() {
        onFinish()
        compositeDisposable.dispose()
        stopInternetMonitor()
        if (receiverRegistered) {
            getContext()?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(globalReceiver) }
            receiverRegistered = false
        }
        super.onDestroy()
    }

    fun connect(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    @JvmName("connectThis")
    fun Disposable.connect() {
        compositeDisposable.add(this)
    }

    /**
     * True when the active network is connected; false also when there is no context.
     */
    fun isInternetActive(): Boolean {
        val manager = getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * Sends a local broadcast with the action. The value goes in as an extra under key only when
     * both are non-null and it is a Parcelable, String, Boolean, Int or Serializable.
     */
    fun <T> sendMessageReceiver(action: String, key: String?, value: T?) {
        val context = getContext() ?: return
        val intent = Intent(action)
        if (key != null && value != null) {
            when (value) {
                is Parcelable -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Registers the one GlobalReceiver of this presenter for the actions; it stays registered until
     * onDestroy.
     */
    fun registerGlobalReceiver(vararg actions: String) {
        val context = getContext() ?: return
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        LocalBroadcastManager.getInstance(context).registerReceiver(globalReceiver, filter)
        receiverRegistered = true
    }

    fun setGlobalReceiverCallback(callback: (Intent) -> Unit) {
        globalReceiver.setCallback(callback)
    }

    private fun startInternetMonitor() {
        if (isInternetActive()) internetSuccess() else internetError()

        val manager = getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                ExecHelper().execute { internetSuccess() }
            }

            override fun onLost(network: Network) {
                ExecHelper().execute { if (!isInternetActive()) internetError() }
            }
        }
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        networkCallback = callback
    }

    private fun stopInternetMonitor() {
        val manager = getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        networkCallback?.let { manager?.unregisterNetworkCallback(it) }
        networkCallback = null
    }

    companion object {
        const val TAG = "BasePresenter"
    }
}
