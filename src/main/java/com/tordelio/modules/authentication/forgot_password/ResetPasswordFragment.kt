/*
 * Lets a user set a new password from a link that opened the host activity, reading `token` and
 * `userId` from that activity's intent data. Two text watchers keep the submit button enabled only
 * while both fields pass `isPasswordValid` and hold the same text. A click shows the progress
 * state and passes the first field's text to `ResetPasswordPresenter`. The presenter then calls
 * back `doOnSuccess`, which navigates to home or onboarding and finishes the activity, or
 * `doOnError`, which shows a snackbar.
 */
package com.tordelio.modules.authentication.forgot_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.tools.hideKeyboardForView
import com.tordelio.modules.tools.isPasswordValid
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.showSnackBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class ResetPasswordFragment : Fragment(), ResetPasswordPresenter.View {
    /**
     * The presenter's `init` assigns itself back to this property, so both sides hold the same
     * instance.
     */
    override var presenter: ResetPasswordPresenter = ResetPasswordPresenter(this)
    /**
     * These stay empty when the intent has no data or lacks the parameter, and they are still sent
     * to the presenter unchanged.
     */
    var token: String = ""
    var userId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reset_password, container, false)

        view.findViewById<View>(R.id.reset_actionbar).apply {
                findViewById<TextView>(R.id.title)?.text = getString(R.string.reset_password_title)
                findViewById<ImageView>(R.id.back_button)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel)?.visibility = View.GONE
            }

        // These are read again on each `onCreateView`. For example, data ending in
        // `?token=abc&userId=42` gives token "abc" and userId "42".
        token = activity?.intent?.data?.getQueryParameter(TOKEN_QUERY_PARAM) ?: ""
        userId = activity?.intent?.data?.getQueryParameter(ID_QUERY_PARAM) ?: ""

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each field gets its own watcher, but every watcher reads both fields, so typing in
        // either one re-evaluates the button.
        view.findViewById<TextInputEditText>(R.id.password_input)
            ?.addTextChangedListener(EnableSubmitButtonWatcher())

        view.findViewById<TextInputEditText>(R.id.password_confirm_input)
            ?.addTextChangedListener(EnableSubmitButtonWatcher())

        // The back button in the action bar leaves this screen for the authentication activity.
        view.findViewById<View>(R.id.reset_actionbar).findViewById<ImageView>(R.id.back_button)
            .setSafeOnClickListener {
                findNavController().navigate(R.id.action_resetPasswordFragment_to_authenticationActivity)
            }

        view.findViewById<Button>(R.id.reset_password_button)?.setSafeOnClickListener {
            // The confirmation field is not read here; the button can only be clicked after the
            // watcher has enabled it, which happens once both fields match.
            it?.let { clicked ->
                showProgress(true)
                hideKeyboardForView(clicked)
                val passwordInput: TextInputEditText = view.findViewById(R.id.password_input)
                presenter.updatePassword(token, userId, passwordInput.text.toString())
            }
        }
    }

    /**
     * function handle success on changing account's password success
     *
     * @param isOnboardingDisplayed: boolean indicate whether the user had already watched onboarding
     */
    override fun doOnSuccess(isOnboardingDisplayed: Boolean) {
        // The result arrives from a coroutine and may land after the view is gone. `showProgress`
        // uses `requireView`, which throws without a view, so it is guarded, and navigation is
        // skipped too.
        if (view != null) showProgress(false)
        view?.apply {
            when (isOnboardingDisplayed) {
                // If onboarding has already been shown, the user goes straight to home; otherwise
                // the onboarding activity is opened.
                true -> findNavController().navigate(R.id.action_resetPassword_to_home)
                else -> findNavController().navigate(R.id.action_resetPasswordFragment_to_onboardingActivity2)
            }
            // The hosting activity is finished after the navigation call.
            activity?.finish()
        }
    }

    /*
    * function handle when an error occured during password update
    */
    override fun doOnError(responseCode: Int) {
        // `responseCode` is not used, so every failure shows the same snackbar after the progress
        // state is cleared.
        if (view == null) return
        showProgress(false)
        showSnackBar(
            R.string.snackbar_update_password_error,
            Snackbar.LENGTH_SHORT
        )
    }

    /*
    * function show progress layout when inwait mode,
    * @param: show: boolean, indicate whether to show or hide progressBar
    */
    private fun showProgress(show: Boolean) {
        // `INVISIBLE` keeps the spinner's layout space. While progress shows, the button label is
        // blanked, and it is restored to `action_confirm` afterwards.
        requireView().findViewById<ProgressBar>(R.id.reset_password_progress).visibility =
            if (show) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<Button>(R.id.reset_password_button).text =
            if (show) "" else getString(R.string.action_confirm)
    }

    /*
   * Class extending TextWatcher onto password & confirmation inputs to enable
   * submit button if both inputs are valid and equal
    */
    inner class EnableSubmitButtonWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * This runs on every edit of either field. For example, "abc" against "abd" disables the
         * button even if both pass validation, because the strings differ.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            requireView().findViewById<Button>(R.id.reset_password_button)?.let {
                val passwordOk =
                    requireView().findViewById<TextInputEditText>(R.id.password_input)?.text.toString()
                        .isPasswordValid() && requireView().findViewById<TextInputEditText>(R.id.password_confirm_input)?.text.toString()
                    .isPasswordValid() && (requireView().findViewById<TextInputEditText>(R.id.password_confirm_input)?.text.toString() == requireView().findViewById<TextInputEditText>(
                    R.id.password_input
                )?.text.toString())

                it.isEnabled = passwordOk
            }
        }
    }

    companion object {
        /** query param labels read from the intent data */
        const val TOKEN_QUERY_PARAM = "token"
        /**
         * This is the query parameter name used to read `userId` in `onCreateView`.
         */
        const val ID_QUERY_PARAM = "userId"
    }
}
