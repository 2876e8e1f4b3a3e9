/*
 * Asks for fine location permission during onboarding, then moves on to the notification step. The
 * allow button and the permission result lead to one of two outcomes. A grant logs
 * Geolocation(true) and navigates. A refusal or "not now" calls showConfirmationDialog, which
 * shows the dialog until it has answered; after that, it logs Geolocation(false) and navigates.
 * The dialog replies through onFragmentInteraction, which sets shownConfirmationDialog.
 */
package com.tordelio.modules.authentication.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.managers.FirebaseManager
import timber.log.Timber

class OnboardingGeolocationFragment : Fragment(), OnboardingGeolocationDialogFragment.OnFragmentInteractionListener {
    /**
     * Set only when the dialog calls back. Until then, every refusal shows the dialog instead of
     * leaving the screen.
     */
    private var shownConfirmationDialog = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as? OnboardingActivity)?.let {
            // Reports this screen to the host. Its name differs from the notification screen's, so
            // back presses work normally here.
            it.displayedFragment = NAME
        }
        return inflater.inflate(R.layout.fragment_onboarding_geoloc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.allow_location_button)?.setOnClickListener {
            requestPermissions()
        }
        view.findViewById<TextView>(R.id.not_now)?.setOnClickListener {
            showConfirmationDialog()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results carrying any other request code are ignored.
        if (requestCode == REQUEST_CODE_ACCESS_LOCATION) {
            try {
                // Only the first result is checked, since one permission is requested. An empty
                // array counts as a refusal.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TordeLioManagers.firebaseManager.screenViewEvent(OnboardingGeolocationFragment, AnalyticsData.Geolocation(true))
                    findNavController().navigate(R.id.goToNotificationOnboarding)
                } else {
                    showConfirmationDialog()
                }
            } catch (e: Exception) {
                Timber.e(e, "Tried navigating from the wrong fragment")
            }
        }
    }

    private fun showConfirmationDialog() {
        if (!shownConfirmationDialog) {
            activity?.supportFragmentManager?.also {
                // The dialog gets this fragment as its listener and is shown on the activity's
                // fragment manager, tagged with this class's string.
                OnboardingGeolocationDialogFragment(this).show(it, this.javaClass.toString())
            }
        } else {
            TordeLioManagers.firebaseManager.screenViewEvent(OnboardingGeolocationFragment, AnalyticsData.Geolocation(false))
            findNavController().navigate(R.id.goToNotificationOnboarding)
        }
    }

    private fun requestPermissions() {
        this.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_CODE_ACCESS_LOCATION
        )
    }

    /**
     * The dialog passes in the user's choice. If the user chooses to activate location, the
     * permission is requested again. A second refusal then reaches showConfirmationDialog with the
     * flag set, so the screen is left.
     */
    override fun onFragmentInteraction(activateLocation: Boolean) {
        shownConfirmationDialog = true
        if (activateLocation) {
            requestPermissions()
        } else {
            TordeLioManagers.firebaseManager.screenViewEvent(OnboardingGeolocationFragment, AnalyticsData.Geolocation(false))
            try {
                findNavController().navigate(R.id.goToNotificationOnboarding)
            } catch (e: Exception) {
                Timber.e(e, "Tried navigating from the wrong fragment")
            }
        }
    }

    /**
     * The companion is the AnalyticView passed to screenViewEvent and supplies its screenName.
     */
    companion object: FirebaseManager.AnalyticView {
        /**
         * This is the code that onRequestPermissionsResult matches.
         */
        const val REQUEST_CODE_ACCESS_LOCATION: Int = 99
        const val NAME = "OnboardingLocateFragment"
        override val screenName: String = "ONBOARDING_GEOLOCALISATION"
    }
}
