/*
 * Watches connectivity broadcasts and publishes a NetworkState through networkLiveData. doOnResume
 * registers the receiver and doOnPause unregisters it, so the two calls must come in that order on
 * the same Context. Each matching broadcast re-checks the active network and posts the result.
 */
package com.tordelio.system.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

class NetworkManager {
  /**
   * Stays empty until the first matching broadcast arrives after doOnResume.
   */
  val networkLiveData = MutableLiveData<NetworkState>()

  companion object {
    const val INTENT_ACTION_CONNECTIVITY = "android.net.conn.CONNECTIVITY_CHANGE"
  }

  /**
   * The defaults describe a connected state with no problem origin.
   */
  data class NetworkState(val active: Boolean = true, val origin: Type = Type.NONE) {
    enum class Type {
      NO_INTERNET,
      SERVER_UNREACHABLE,
      NONE;
    }
  }

  private val connectivityBroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // The two Wi-Fi actions in the filter also reach this receiver, but only this action leads
      // to a post.
      if (intent.action == INTENT_ACTION_CONNECTIVITY)
        networkLiveData.postValue(isConnectedToInternet(context))
    }
  }

  private fun isConnectedToInternet(context: Context?): NetworkState {
    // A null context counts as connected, and any exception counts as no internet.
    return try {
      context?.let {
        val connectivityManager =
          context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // This return exits the function directly from inside let.
        return if (activeNetwork?.isConnected != true) NetworkState(false, NetworkState.Type.NO_INTERNET)
        else NetworkState()
      } ?: NetworkState()
    } catch (e: Exception) {
      Timber.e(e, "${NetworkManager::class.java.name}: ${e.message}")
      NetworkState(false, NetworkState.Type.NO_INTERNET)
    }
  }

  fun doOnPause(context: Context) {
    // Android throws IllegalArgumentException if the receiver is not currently registered.
    context.unregisterReceiver(connectivityBroadcastReceiver)
  }

  fun doOnResume(context: Context) {
    val connectivityFilter = IntentFilter()
    connectivityFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
    connectivityFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
    connectivityFilter.addAction(INTENT_ACTION_CONNECTIVITY)
    context.registerReceiver(connectivityBroadcastReceiver, connectivityFilter)
  }
}
