/*
 * Shows a password-reset form with one email field and hands the address to ForgotPresenter, which
 * answers through doOnSuccess or doOnError. A submit can start from the keyboard's done key or
 * from the button. Either way the keyboard is hidden, the progress bar is shown and the button
 * text is blanked before the request goes out. The text watcher enables the button only while the
 * email validates, and leaving the field with an invalid address sets an inline error. Both
 * callbacks return early once the view is gone, because the reply can arrive after the fragment's
 * view is destroyed.
 */
package com.tordelio.modules.authentication.forgot_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.tools.hideKeyboardForView
import com.tordelio.modules.tools.isEmailValid
import com.tordelio.modules.tools.showSnackBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputEditText

/**
 * Allows user to reset their password
 *
 */
class ForgotFragment : Fragment(), ForgotPresenter.View {
    /**
     * The presenter's init assigns itself back to this property, so the fragment and the presenter
     * reference the same instance.
     */
    override var presenter: ForgotPresenter = ForgotPresenter(this)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_forgot, container, false)

        val actionBar = view.findViewById<View>(R.id.forgot_actionbar)
        actionBar.findViewById<TextView>(R.id.title)?.text = getString(R.string.forgot_password_title)
        actionBar.findViewById<ImageView>(R.id.back_button)?.visibility = View.VISIBLE
        actionBar.findViewById<TextView>(R.id.cancel)?.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionBar = view.findViewById<View>(R.id.forgot_actionbar)
        actionBar.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            findNavController().popBackStack()
        }

        view.findViewById<TextInputEditText>(R.id.email_input)?.setOnEditorActionListener { _, id, event ->
            return@setOnEditorActionListener when (id) {
                // IME_NULL also arrives for a hardware Enter key, which carries a key event; only
                // its ACTION_DOWN submits, so one press does not send twice. Returning true
                // consumes the action even when the email is invalid.
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_NULL -> {
                    if ((event == null || event.action == KeyEvent.ACTION_DOWN) &&
                            view.findViewById<TextInputEditText>(R.id.email_input)?.text.toString().isEmailValid()) {
                        hideKeyboardForView(this, view.findViewById(R.id.email_input))
                        sendResetRequest()
                    }
                    true
                }
                else -> false
            }
        }

        // Validation runs only when focus leaves the field, so the error does not appear while the
        // user is still typing.
        view.findViewById<TextInputEditText>(R.id.email_input)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) return@setOnFocusChangeListener

            if (!view.findViewById<TextInputEditText>(R.id.email_input)?.text.toString().isEmailValid()) {
                view.findViewById<TextInputEditText>(R.id.email_input)?.error = getString(R.string.error_invalid_email)
            }
        }

        view.findViewById<TextInputEditText>(R.id.email_input)?.addTextChangedListener(EnableSubmitButtonWatcher())
        view.findViewById<Button>(R.id.forgot_password_button)?.setOnClickListener {
            hideKeyboardForView(this, view.findViewById(R.id.email_input))
            sendResetRequest()
        }
    }

    private fun sendResetRequest() {
        showProgress(true)
        val email = requireView().findViewById<TextInputEditText>(R.id.email_input)
        presenter.sendPasswordResetRequest(email.text.toString())
    }

    override fun doOnSuccess() {
        // Without this check, requireView would throw when the reply arrives after onDestroyView.
        if (view == null) return
        showProgress(false)
        // The field's current text is formatted into the success message before the field is
        // cleared below.
        requireView().findViewById<TextInputEditText>(R.id.email_input)?.text.also {
            val message = getString(R.string.reset_password_email_success, it)
            showSnackBar(this, message, BaseTransientBottomBar.LENGTH_SHORT)
        }
        requireView().findViewById<TextInputEditText>(R.id.email_input)?.text?.clear()
    }

    /**
     * The same failure message is shown whatever the response code is.
     */
    override fun doOnError(responseCode: Int) {
        if (view == null) return
        showProgress(false)
        val message = getString(R.string.reset_password_email_fail)
        showSnackBar(this, message, BaseTransientBottomBar.LENGTH_SHORT)
    }

    private fun showProgress(show: Boolean) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.forgot_progress)
        // INVISIBLE keeps the bar's layout space. The button label is emptied while the request
        // runs and restored to the send label afterwards.
        progressBar.visibility = if(show) View.VISIBLE else View.INVISIBLE
        val button = requireView().findViewById<Button>(R.id.forgot_password_button)
        button.text = if(show) "" else getString(R.string.action_send)
    }

    /**
     * Validates form input and enables, disables save button depending on it.
     *
     */
    inner class EnableSubmitButtonWatcher : TextWatcher {
        /**
         * Runs on every text change and sets the button's enabled state from the current email
         * validity.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            requireView().findViewById<Button>(R.id.forgot_password_button)?.let {
                it.isEnabled = requireView().findViewById<TextInputEditText>(R.id.email_input).text.toString().isEmailValid()
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable?) = Unit
    }

}
