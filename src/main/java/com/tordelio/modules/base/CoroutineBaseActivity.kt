/*
 * Base activity that watches remote configuration from a view model and gates the screen on it. An
 * obsolete config shows a blocking dialog whose button opens the store link. A maintenance config
 * shows a blocking dialog with no button. Any other config calls doOnConfigSuccess, which
 * dismisses the dialog kept in remoteConfigDialog.
 */
package com.tordelio.modules.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.tordelio.R
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.viewmodels.RemoteConfigViewModel
import com.tordelio.system.managers.FirebaseManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

abstract class CoroutineBaseActivity : AppCompatActivity(), CoroutineScope {
    private val remoteConfigViewModel: RemoteConfigViewModel by viewModels()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    internal var remoteConfigDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing with the activity as lifecycle owner runs the dispatch below for each config
        // delivered while the activity is active.
        remoteConfigViewModel.remoteConfigs.observe(this) { doOnConfigRetrieved(it) }
    }

    /**
     * Subclasses that override this should call super, so a dialog from an earlier config closes
     * once the config becomes valid.
     */
    open fun doOnConfigSuccess() {
        remoteConfigDialog?.dismiss()
    }

    private fun doOnConfigRetrieved(config: FirebaseManager.RemoteConfig) {
        // Obsolete is checked first, so a config that is both obsolete and on maintenance shows
        // the update dialog.
        when {
            config.isObsolete -> {
                val title = getString(R.string.remote_config_obsolete_title)
                val description = getString(R.string.remote_config_obsolete)
                displayErrorDialog(title, description, ::goToPlayStore)
            }
            config.isOnMaintenance -> {
                val title = getString(R.string.remote_config_maintenance_title)
                val description = getString(R.string.remote_config_on_maintenance)
                displayErrorDialog(title, description)
            }
            else ->
                doOnConfigSuccess()
        }
    }

    private fun goToPlayStore() {
        val url = getString(R.string.birre_co_app_store_url)
        goToUrl(this, url)
    }

    private fun displayErrorDialog(title: String, description: String, buttonAction: (() -> Unit)? = null) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.view_remote_config_dialog, null)
        view.findViewById<TextView>(R.id.config_dialog_title).text = title
        view.findViewById<TextView>(R.id.config_dialog_description).text = description
        // The button starts hidden and is shown only when an action is passed, so the maintenance
        // dialog has no button.
        view.findViewById<Button>(R.id.config_dialog_button).visibility = View.GONE

        if (buttonAction != null) {
            view.findViewById<Button>(R.id.config_dialog_button).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.config_dialog_button).setOnClickListener {
                remoteConfigDialog?.dismiss()
                buttonAction()
            }
        }

        // While a dialog is showing, no new one is made, so its text and button stay even if a
        // later config differs.
        if (remoteConfigDialog?.isShowing == true)
            return

        remoteConfigDialog = builder
            .setView(view)
            .create()
            .also {
                // Back presses and outside taps cannot close it, so only the button or
                // doOnConfigSuccess can.
                it.setCancelable(false)
                it.show()
            }
    }
}
