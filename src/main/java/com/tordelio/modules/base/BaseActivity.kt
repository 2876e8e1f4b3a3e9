/*
 * Shows and hides a connectivity snackbar for activities, driven by a network view model. On
 * resume the view model is notified and the activity starts observing connection state. On pause
 * the observers are removed before the view model is notified, so a paused activity gets no
 * updates. The field holds one snackbar at a time.
 */
package com.tordelio.modules.base

import androidx.activity.viewModels
import com.tordelio.R
import com.tordelio.modules.tools.noInternetSnackbar
import com.tordelio.modules.viewmodels.NetworkViewModel
import com.tordelio.system.managers.NetworkManager
import com.google.android.material.snackbar.Snackbar

abstract class BaseActivity : CoroutineBaseActivity() {
  private var noInternetSnackbar : Snackbar? = null
  private val networkViewModel : NetworkViewModel by viewModels()

  fun launchNetworkObservation() {
    networkViewModel.isConnected.observe(this, {
      if (!it.active) {
        // A snackbar that is already on screen is kept, so repeated disconnected updates don't
        // stack new ones.
        if (noInternetSnackbar != null && noInternetSnackbar!!.isShown) {
          return@observe
        }
        // An unreachable server gets a long message that dismisses itself. Any other loss of
        // connection shows a message that stays until it is dismissed.
        noInternetSnackbar = if (it.origin == NetworkManager.NetworkState.Type.SERVER_UNREACHABLE) {
          noInternetSnackbar(
            this,
            R.string.server_unreachable,
            Snackbar.LENGTH_LONG
          )
        } else {
          noInternetSnackbar(
            this,
            R.string.no_internet_connection,
            Snackbar.LENGTH_INDEFINITE
          )
        }
      } else {
        if (noInternetSnackbar != null && noInternetSnackbar!!.isShown) {
          noInternetSnackbar!!.dismiss()
        }
      }
    })
  }

  override fun onPause() {
    super.onPause()
    networkViewModel.isConnected.removeObservers(this)
    networkViewModel.doOnPause(baseContext)
  }

  override fun onResume() {
    super.onResume()
    networkViewModel.doOnResume(baseContext)
    launchNetworkObservation()
  }
}
