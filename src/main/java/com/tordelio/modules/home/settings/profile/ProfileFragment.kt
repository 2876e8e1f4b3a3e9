/*
 * Shows the user's profile from the activity-shared view model and links to the name and address
 * editors. Each myUser emission refills the rows, the header name and the points text, and sets
 * the click listeners again. The header shows the display name, or the email when the display name
 * is null or blank. onResume asks the view model to load each time the screen comes back.
 */
package com.tordelio.modules.home.settings.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.ISOtoPretty
import com.tordelio.modules.tools.ProfileItemView
import com.tordelio.modules.viewmodels.UserViewModel

class ProfileFragment : NavigationFragment() {

    val userViewModel: UserViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userViewModel.myUser.observe(viewLifecycleOwner, { user ->
            // Info
            requireView().findViewById<ProfileItemView>(R.id.profile_name).value = user.displayName
            requireView().findViewById<ProfileItemView>(R.id.profile_email).value = user.email
            // The stored birthday goes through ISOtoPretty before display.
            requireView().findViewById<ProfileItemView>(R.id.profile_birthday)
                .value = ISOtoPretty(user.birthday)
            // A null sex shows as empty text. Otherwise the enum constant's name is shown as is.
            requireView().findViewById<ProfileItemView>(R.id.profile_gender)
                .value = user.sex?.name ?: ""
            requireView().findViewById<ProfileItemView>(R.id.profile_address)
                .value = user.address ?: ""

            // Header
            requireView().findViewById<TextView>(R.id.profile_header_name)
                .setText(if (user.displayName.isNullOrBlank()) user.email else user.displayName)

            // The pending and confirmed reward points are passed separately to getPointDisplay,
            // which builds the header points text from both.
            val pendingPoints = user.rewardPointPending
            val confirmedPoints = user.rewardPointConfirmed

            requireView().findViewById<TextView>(R.id.profile_header_points).text =
                getPointDisplay(pendingPoints, confirmedPoints)

            // The cancel icon closes the profile through the activity's back handling.
            requireView().findViewById<ImageView>(R.id.profile_cancel).setOnClickListener {
                activity?.onBackPressed()
            }

            // Listeners
            requireView().findViewById<ProfileItemView>(R.id.profile_name).setOnClickListener {
                // Both rows navigate by raw action ids, the same ids that
                // ProfileFragmentDirections wraps.
                findNavController().navigate(R.id.profileFragment_to_editNameFragment)
            }

            requireView().findViewById<ProfileItemView>(R.id.profile_address).setOnClickListener {
                findNavController().navigate(R.id.profileFragment_to_editAddressFragment)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        userViewModel.load()
    }

    companion object{
        const val PENDING_TEXT_RELATIVE_SIZE = .6f
    }
}
