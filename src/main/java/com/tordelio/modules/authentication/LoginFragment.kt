/*
 * Collects an email and password and hands them to LoginPresenter, which answers through doOnError
 * or doOnAuthentication. Each text change in either field re-evaluates whether the sign-in button
 * is enabled. showProgress swaps the button label for a progress bar while a request runs, and the
 * error path reverses it. When the onboarding view model publishes a user with an email, the field
 * is prefilled and a retry dialog may appear, gated by the activity's canRetryConnection flag. On
 * success, two shared preference flags choose the next destination, and then the hosting activity
 * finishes.
 */
package com.tordelio.modules.authentication

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.authentication.signup.BirthdateFragment
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.isEmailValid
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.OnboardingViewModel
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

/**
 * Login screen that authenticates the user and reports login errors.
 */
class LoginFragment : Fragment(), LoginPresenter.View {

    /**
     * The presenter is built with this fragment as its View, so its results come back through
     * doOnError and doOnAuthentication below.
     */
    override var presenter = LoginPresenter(this)

    /**
     * These view models are scoped to the activity, so they outlive this fragment's view; rewards
     * and offers are loaded only after authentication succeeds.
     */
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()
    internal val rewardsViewModel: RewardsViewModel by activityViewModels()
    internal val offerViewModel: OfferViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs each time the view is recreated; the result arrives through the myUser observer
        // registered in onViewCreated.
        onboardingViewModel.load()
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done, or IME_NULL from a hardware Enter key, moves focus to the password field instead
        // of submitting.
        view.findViewById<TextInputEditText>(R.id.email)?.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                view.findViewById<TextInputEditText>(R.id.password)?.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        view.findViewById<TextInputEditText>(R.id.email)
            ?.addTextChangedListener(EnableSubmitButtonWatcher())
        view.findViewById<TextInputEditText>(R.id.password)?.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                // The keyboard is hidden before submitting so the progress indicator on the button
                // stays visible.
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }
        view.findViewById<TextInputEditText>(R.id.password)
            ?.addTextChangedListener(EnableSubmitButtonWatcher())
        // Losing focus with an invalid email shows the error background; gaining focus, or leaving
        // with a valid email, restores the normal background.
        view.findViewById<TextInputEditText>(R.id.email)?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !view.findViewById<TextInputEditText>(R.id.email)?.text.toString().isEmailValid()) {
                    view.findViewById<TextInputEditText>(R.id.email)
                        ?.setBackgroundResource(R.drawable.input_error_background)
                } else {
                    view.findViewById<TextInputEditText>(R.id.email)
                        ?.setBackgroundResource(R.drawable.ripple_textbox_round)
                }
            }
        view.findViewById<Button>(R.id.email_login_button)?.setOnClickListener {
            attemptLogin()
        }
        view.findViewById<TextView>(R.id.recover_password)?.apply {
            setSafeOnClickListener {
                // The analytics event is logged before navigating, with this screen passed as the
                // source.
                TordeLioManagers.firebaseManager.gotoScreenEvent(LoginFragment, "FORGOT_PASSWORD")
                findNavController().navigate(R.id.goToForgotPassword)
            }
        }
        view.findViewById<TextView>(R.id.sign_up)?.apply {
            setSafeOnClickListener {
                TordeLioManagers.firebaseManager.gotoScreenEvent(LoginFragment, BirthdateFragment.screenName)
                findNavController().navigate(R.id.goToBirthDateSignUp)
            }
        }
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed; a null
        // user or an empty email is ignored.
        onboardingViewModel.myUser.observe(viewLifecycleOwner) { myUser ->
            if (myUser != null && myUser.email.isNotEmpty()) {
                view.findViewById<TextInputEditText>(R.id.email)?.setText(myUser.email)
                showRetryLogin()
            }
        }
    }

    private fun showRetryLogin() {
        // Cancelling the dialog clears this flag, so later calls do nothing until it is set to
        // true again.
        if ((activity as AuthenticationActivity).canRetryConnection) {
            createAlertDialog(this,
                getString(R.string.error_connection_title),
                getString(R.string.error_connection_timeout),
                false,
                getString(R.string.action_retry),
                getString(R.string.default_action_cancel),
                { _, _ ->
                    showProgress(true)
                    // This uses the no-argument presenter overload, which, unlike attemptLogin
                    // below, is given no field values.
                    presenter.attemptLogin()
                },
                { dialog, _ ->
                    dialog.dismiss()
                    (activity as AuthenticationActivity).canRetryConnection = false
                    view?.findViewById<TextInputEditText>(R.id.password)?.requestFocus()
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // After cancelling, focus goes to the password field and the keyboard is
                    // forced open so the user can type it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                })
        }
    }

    private fun attemptLogin() {
        // requireView throws if the view is gone; this is reached only from listeners attached to
        // the live view.
        val email = requireView().findViewById<TextInputEditText>(R.id.email).text.toString()
        val password = requireView().findViewById<TextInputEditText>(R.id.password).text.toString()
        showProgress(true)
        presenter.attemptLogin(email, password)
    }

    private fun showProgress(show: Boolean) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.login_progress)
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
        val button = requireView().findViewById<Button>(R.id.email_login_button)
        // The label is blanked while loading so the spinner is not drawn over text; hiding
        // restores the sign-in string.
        button.text = if (show) "" else getString(R.string.action_sign_in)
    }

    override fun doOnError(responseCode: Int, canRetry: Boolean) {
        // The presenter may answer after the view is destroyed; returning here prevents
        // requireView in showProgress from throwing.
        if (view == null) return
        showProgress(false)
        if (canRetry) {
            showRetryLogin()
        } else {
            // A gateway timeout with no retry shows nothing; any other code, for example 401,
            // shows the incorrect-credential snackbar.
            if (responseCode != HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                showSnackBar(this, R.string.error_incorrect_credential, 0)
            }
        }
    }


    inner class EnableSubmitButtonWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val submitButton = requireView().findViewById<Button>(R.id.email_login_button)
            val emailInput = requireView().findViewById<TextInputEditText>(R.id.email)
            val enabled = emailInput.text.toString().isEmailValid()
                    && requireView().findViewById<TextInputEditText>(R.id.password)?.text?.isBlank() == false
            submitButton.isEnabled = enabled
        }
    }

    /**
     * The companion is the AnalyticView passed as LoginFragment to the analytics calls in this
     * class.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName = "LOGIN"
    }

    override fun onResume() {
        super.onResume()
        // A screen view is logged on every resume, including a return from forgot password or
        // sign-up.
        TordeLioManagers.firebaseManager.screenViewEvent(LoginFragment)
    }

    override fun doOnAuthentication() {
        // If the view is already gone, no loading or navigation happens.
        view?.let {
            // This scope is not tied to the fragment's lifecycle, so the loads keep running after
            // the activity finishes.
            CoroutineScope(Dispatchers.Default).launch {
                rewardsViewModel.load()
                offerViewModel.load()
            }
            val streakTutorialDisplayed = TordeLioManagers.sharedPreferencesManager.isStreakTutorialDisplayed()
            // Onboarding not yet shown leads to goToOnboarding(false, false); onboarding shown but
            // the streak tutorial not shown leads to (false, true); both shown leads to home.
            if (!TordeLioManagers.sharedPreferencesManager.isOnboardingDisplayed()) {
                val direction = LoginFragmentDirections.goToOnboarding(false, false)
                findNavController().navigate(direction)
                // Finishing the activity in every branch removes this login activity once the user
                // is signed in.
                activity?.finish()
            } else if (!streakTutorialDisplayed) {
                val direction = LoginFragmentDirections.goToOnboarding(false, true)
                findNavController().navigate(direction)
                activity?.finish()
            } else {
                findNavController().navigate(R.id.goFromLoginToHome)
                activity?.finish()
            }
        }
    }
}
