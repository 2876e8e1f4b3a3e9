/*
 * Collects the email, password and confirmation for sign-up and carries forward a SignUpDto, taken
 * from saved state or from the navigation argument of the previous step. Text watchers on the
 * three fields flag each invalid field as the user types. They enable the create-account button
 * only when all three checks pass. Pressing it copies email and password into the DTO, hands it to
 * the presenter and logs a birthdate analytics event. The presenter answers through doOnError or
 * doOnAccountCreated, and the DTO is written to the saved-state bundle so it survives recreation.
 */
package com.tordelio.modules.authentication.signup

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
import androidx.navigation.fragment.navArgs

import com.tordelio.R
import com.tordelio.modules.tools.isEmailValid
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class SignUpFragment : Fragment(),
                       SignUpPresenter.View {

    /**
     * The companion doubles as the analytics screen descriptor: onResume passes it to
     * screenViewEvent, and screenName prefixes the success event, giving "EMAIL_SUBMIT".
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName = "EMAIL"

        /**
         * Bundle key under which onSaveInstanceState stores signUpDto and onCreateView reads it
         * back.
         */
        const val SIGN_UP_DTO = "SIGN_UP_DTO"
    }

    /**
     * Assigned while SignUpPresenter is constructed in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SignUpPresenter
    /**
     * Set in onCreateView before any listener can fire; attemptAccountCreation mutates this same
     * object before submitting it.
     */
    lateinit var signUpDto: SignUpDto

    /**
     * Resolved lazily from the fragment's arguments through SignUpFragmentArgs.fromBundle, which
     * throws if signUpDto is missing or null.
     */
    private  val args: SignUpFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The presenter attaches itself to this view
        SignUpPresenter(this)
        val view = inflater.inflate(R.layout.fragment_signup, container, false)

        // Fetch SignupDto from savedInstance or from args (previous step)
        signUpDto = if (savedInstanceState != null) {
            // Saved state wins over the navigation argument, so email and password already copied
            // into the DTO are kept; the cast throws if the key is absent.
            savedInstanceState.getSerializable(SIGN_UP_DTO) as SignUpDto
        } else {
            args.signUpDto
        }

        // Configure Action Bar
        val actionBar = view.findViewById<View>(R.id.actionbar)
        val backButton = actionBar.findViewById<ImageView>(R.id.back_button)
        // Back defers to the activity's back handling, while Cancel below leaves through a
        // navigation pop action.
        backButton?.visibility = View.VISIBLE
        actionBar.findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
            activity?.onBackPressed()
        }
        actionBar.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            findNavController().navigate(R.id.action_signUpFragment_pop)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activate submit button when all data is populated and valid
        view.findViewById<TextInputEditText>(R.id.email)?.addTextChangedListener(EnableSubmitButtonWatcher(requireView().findViewById(R.id.email)))
        // Each watcher receives the field it is attached to, so onTextChanged can tell which field
        // changed by comparing it with a fresh lookup of each field.
        view.findViewById<TextInputEditText>(R.id.password)?.addTextChangedListener(EnableSubmitButtonWatcher(requireView().findViewById(R.id.password)))
        view.findViewById<TextInputEditText>(R.id.confirm_password)?.addTextChangedListener(EnableSubmitButtonWatcher(requireView().findViewById(R.id.confirm_password)))
        // The button starts accepting clicks only once the watchers have enabled it.
        view.findViewById<Button>(R.id.create_account)?.setOnClickListener { attemptAccountCreation() }

    }

    /**
     * An inner class, so it can reach requireView, getString and the fragment's validators; each
     * keystroke first checks the edited field, then recomputes the button state from all three
     * fields.
     */
    inner class EnableSubmitButtonWatcher(val view: View) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Validate individually
            if (view == requireView().findViewById<TextInputEditText>(R.id.email)) {
                // An empty field is not flagged; only non-empty, invalid text gets the error
                // message and error background, and any other state restores the normal
                // background.
                if (!s.isNullOrEmpty() && !requireView().findViewById<TextInputEditText>(R.id.email).text.toString().isEmailValid()) {
                        requireView().findViewById<TextInputEditText>(R.id.email).error = getString(R.string.error_invalid_email)
                        requireView().findViewById<TextInputEditText>(R.id.email).setBackgroundResource(R.drawable.input_error_background)
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.email).setBackgroundResource(R.drawable.ripple_textbox_round)
                }
            } else if (view == requireView().findViewById<TextInputEditText>(R.id.password)) {
                // Length is the only rule: "abc12" is flagged and "abc123" passes.
                if (!s.isNullOrEmpty() && !isPasswordValid(requireView().findViewById<TextInputEditText>(R.id.password).text.toString())) {
                    requireView().findViewById<TextInputEditText>(R.id.password).error = getString(R.string.error_invalid_password)
                    requireView().findViewById<TextInputEditText>(R.id.password).setBackgroundResource(R.drawable.input_error_background)
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.password).setBackgroundResource(R.drawable.ripple_textbox_round)
                }
            } else if (view == requireView().findViewById<TextInputEditText>(R.id.confirm_password)) {
                // This branch runs only when the confirmation field changes, but the button check
                // below compares the password and confirmation after every change to any field.
                if (!s.isNullOrEmpty() && !isConfirmPasswordValid(requireView().findViewById<TextInputEditText>(R.id.password).text.toString(), requireView().findViewById<TextInputEditText>(R.id.confirm_password).text.toString())) {
                    requireView().findViewById<TextInputEditText>(R.id.confirm_password).error = getString(R.string.error_invalid_confirm_password)
                    requireView().findViewById<TextInputEditText>(R.id.confirm_password).setBackgroundResource(R.drawable.input_error_background)
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.confirm_password).setBackgroundResource(R.drawable.ripple_textbox_round)
                }
            }

            // Validate all
            requireView().findViewById<Button>(R.id.create_account).isEnabled =
                    requireView().findViewById<TextInputEditText>(R.id.email).text.toString().isEmailValid()
                    && isPasswordValid(this@SignUpFragment.requireView().findViewById<TextInputEditText>(R.id.password).text.toString())
                    && isConfirmPasswordValid(this@SignUpFragment.requireView().findViewById<TextInputEditText>(R.id.password).text.toString(),
                                              requireView().findViewById<TextInputEditText>(R.id.confirm_password).text.toString())
        }

        override fun afterTextChanged(s: Editable?) {}

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putSerializable accepts the DTO, so SignUpDto is Serializable; the stored copy includes
        // any email and password already copied in.
        outState.putSerializable(SIGN_UP_DTO, signUpDto)
        super.onSaveInstanceState(outState)
    }

    /**
     * Submits the entered credentials to create the account
     */
    private fun attemptAccountCreation() {
        // Show loader
        showProgress(true)

        // Acquire values from layout
        signUpDto.email = requireView().findViewById<TextInputEditText>(R.id.email).text.toString()
        // Both values are taken exactly as typed, without trimming.
        signUpDto.passwordNew = requireView().findViewById<TextInputEditText>(R.id.password).text.toString()

        // Submit sign-up and log birthdate event to Firebase
        presenter.signUp(signUpDto)
        // The birthday event is filed under BirthdateFragment's screen and reads from the
        // navigation argument; the !! throws if birthday is null.
        TordeLioManagers.firebaseManager.submitEntityEvent(BirthdateFragment.Companion, AnalyticsData.BirthDate(args.signUpDto.birthday!!))
    }

    /**
     * The view check comes first because requireView below would throw once the view is gone;
     * responseCode does not affect the message.
     */
    override fun doOnError(responseCode: Int) {
        if (view == null) return
        // Show error and hide loader
        val message = getString(R.string.snackbar_error_account_creation)
        showSnackBar(this, message, Snackbar.LENGTH_SHORT)
        // This re-enables the button and restores its label, so the user can retry.
        showProgress(false)

        // After, return focus to password
        requireView().findViewById<TextInputEditText>(R.id.password).requestFocus()
    }

    /**
     * Logs "EMAIL_SUBMIT", opens onboarding, then finishes the hosting activity so Back does not
     * return to sign-up.
     */
    override fun doOnAccountCreated() {
        if (view != null) {
            // Log Signup event to Firebase
            TordeLioManagers.firebaseManager.logSpecificEvent(Companion.screenName + "_SUBMIT")
            // Go to onboarding
            findNavController().navigate(R.id.goToOnboardingActivity)
            activity?.finish()
        }
    }

    /**
     * Shows or hides the progress indicator on the create account button.
     */
    private fun showProgress(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.create_account_progress)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        // The label is cleared while loading so only the progress bar shows, and the button is
        // disabled, blocking a second submission.
        requireView().findViewById<Button>(R.id.create_account)?.text = if (show) "" else getString(R.string.action_create_account)
        requireView().findViewById<Button>(R.id.create_account)?.isEnabled = !show
    }

    private fun isPasswordValid(password: String): Boolean {
        return password.length >= 6
    }

    private fun isConfirmPasswordValid(password: String, confirmPassword: String): Boolean {
        // The match is exact and case-sensitive; two empty strings match, but isPasswordValid
        // still rejects the empty password.
        return password == confirmPassword
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including when the app returns from the background.
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }
}
