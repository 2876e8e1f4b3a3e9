/*
 * Runs the postal code step of onboarding: it loads data through a view model shared with the
 * activity and wires the input field and buttons once a user has been emitted. Each keystroke is
 * uppercased and validated to enable the submit button and switch error styling. Submitting checks
 * only the first letter against the companion's characters. A pass stores the code and asks the
 * presenter to set up the profile, while a fail or "do it later" opens a confirmation dialog whose
 * positive action also calls the presenter. The presenter answers through
 * doOnProfileUpdateSuccess, which navigates to main, or doOnError.
 */
package com.tordelio.modules.authentication.bonus_postal_code

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.isPostalCodeValid
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.OnboardingViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.textfield.TextInputEditText

/**
 * Handles view interactions in postal bonus onboarding phase.
 */
class PostalBonusFragment : Fragment(), PostalBonusPresenter.View {
    /**
     * The companion doubles as the analytics view passed to screenViewEvent in onResume, and its
     * screenName also prefixes the skip event, giving "BONUS_POINT_SKIP".
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName = "BONUS_POINT"

        // First letters of Quebec postal codes
        val acceptableChars = arrayOf('j', 'g', 'h')
    }

    /**
     * Built with this fragment as its view, so results come back through doOnProfileUpdateSuccess
     * and doOnError.
     */
    override var presenter: PostalBonusPresenter = PostalBonusPresenter(this)

    /**
     * activityViewModels gives this fragment the same instance as the hosting activity.
     */
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()

    /**
     * Latest user emitted by the view model, mutated in place before being handed to the
     * presenter.
     */
    private var myUser: UserDto? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Loading is triggered before inflation, and the observers set up in onViewCreated consume
        // its results.
        onboardingViewModel.load()
        return inflater.inflate(R.layout.fragment_bonus_postal_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Input and button listeners are wired inside this observer, so they are only set up after
        // a user value has been emitted.
        onboardingViewModel.myUser.observe(viewLifecycleOwner) {
            myUser = it
            view.findViewById<TextInputEditText>(R.id.postal_code_input)
                ?.addTextChangedListener(EnableSubmitButtonWatcher())
            view.findViewById<Button>(R.id.get_my_points_button)?.setSafeOnClickListener {
                // Only the first character decides: "H2X1Y4" passes through 'h', while "M5V2T6"
                // opens the popup with isSkipping false.
                if (!isInQuebec(this.requireView().findViewById<TextInputEditText>(R.id.postal_code_input).text.toString())) {
                    showAlertDialog(getString(R.string.onboarding_bonus_postal_code_popup), false)
                    return@setSafeOnClickListener
                }
                // The code is stored as typed, not uppercased.
                myUser?.postalCode = view.findViewById<TextInputEditText>(R.id.postal_code_input).text.toString()
                presenter.setupProfile(myUser!!)
            }
            view.findViewById<TextView>(R.id.do_it_later)?.setSafeOnClickListener {
                showAlertDialog(getString(R.string.onboarding_bonus_message), true)
            }
        }
        // One bonus value feeds the formatted description and two plain counters.
        onboardingViewModel.postalBonusValueLive.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.postal_bonus_description).text = getString(R.string.postal_bonus_description, it)
            view.findViewById<TextView>(R.id.points_value).text = it.toString()
            view.findViewById<TextView>(R.id.cart_success_pending_points).text = it.toString()
        }

    }

    override fun onResume() {
        super.onResume()
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }

    override fun doOnProfileUpdateSuccess() {
        goToHome()
    }

    /**
     * The response code is not used, so every error shows the same snackbar message.
     */
    override fun doOnError(responseCode: Int) {
        showSnackBar(R.string.postal_bonus_error, 0)
    }

    private fun goToHome() {
        // Navigation is skipped when the view is already gone.
        view?.let {
            findNavController().navigate(R.id.goToBonusFragmentToMain)
            activity?.finish()
        }
    }

    private fun isInQuebec(postalCode: String): Boolean {
        // Lowercasing makes the check case-insensitive, so 'J' matches 'j'.
        val firstChar = postalCode[0].lowercaseChar()
        return acceptableChars.contains(firstChar)
    }


    /**
     * isSkipping picks the positive action: false re-reads the field into the user before saving,
     * and true logs the skip event and saves the user without touching its postal code.
     */
    private fun showAlertDialog(message: String, isSkipping: Boolean = false) {
        createAlertDialog(
            title = getString(R.string.onboarding_popup_title),
            message = message,
            positiveMessage = getString(R.string.onboarding_popup_positive),
            negativeMessage = getString(R.string.default_action_cancel),
            onPositive = { _, _ ->
                if (!isSkipping) {
                    myUser?.postalCode =
                        view?.findViewById<TextInputEditText>(R.id.postal_code_input)?.text.toString()
                } else {
                    TordeLioManagers.firebaseManager.logSpecificEvent("${screenName}_SKIP")
                }
                presenter.setupProfile(myUser!!)
            },
            onNegative = { dialog, _ -> dialog.dismiss() }
        )
    }

    inner class EnableSubmitButtonWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            var currentText = ""
            if (s != null) {
                // An uppercased copy is built because validation runs on this copy, not on the raw
                // text.
                for (i in 0 until s.length) currentText += s[i].uppercaseChar()
            }

            // The submit button is enabled only while the uppercased text is valid.
            view?.findViewById<Button>(R.id.get_my_points_button)!!.isEnabled = isPostalCodeValid(currentText)

            // Error styling applies only to non-empty invalid text; an empty field gets the normal
            // background but leaves the button disabled.
            if (s?.isNotEmpty() == true && !isPostalCodeValid(currentText)) {
                view?.findViewById<TextInputEditText>(R.id.postal_code_input)!!.error = getString(R.string.error_invalid_postal_code)
                view?.findViewById<TextInputEditText>(R.id.postal_code_input)!!.setBackgroundResource(R.drawable.input_error_background)
            } else view?.findViewById<TextInputEditText>(R.id.postal_code_input)!!.setBackgroundResource(R.drawable.ripple_textbox_round)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable?) {
        }

    }

}
