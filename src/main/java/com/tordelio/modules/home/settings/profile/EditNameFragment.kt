/*
 * Lets the user edit the first and last name of a user held in a view model shared across the
 * activity. onViewCreated fills both inputs from each myUser emission and wires up validation and
 * saving, and onResume asks the view model to load. Save stays enabled only while both fields hold
 * non-blank text. Saving writes the inputs onto the user and shows a progress bar, then either
 * goes back or shows an error snackbar.
 */
package com.tordelio.modules.home.settings.profile

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.UserViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class EditNameFragment : NavigationFragment() {

    /**
     * Scoped to the hosting activity, so ProfileFragment and any other fragment there that uses
     * activityViewModels see this same instance.
     */
    val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edit_name, container, false)

        view.findViewById<RelativeLayout>(R.id.profile_actionbar)?.apply {
            findViewById<TextView>(R.id.profile_actionbar_title)?.apply {
                text = getString(R.string.default_name)
            }
            findViewById<ImageView>(R.id.profile_actionbar_back_button)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    activity?.onBackPressed()
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every myUser emission while the view is alive. A null or blank stored name
        // leaves the matching input unchanged.
        userViewModel.myUser.observe(viewLifecycleOwner, { user ->
            user.firstName?.takeIf { it.isNotBlank() }?.apply {
                view.findViewById<TextInputEditText>(R.id.edit_first_name_input)
                    .setText(this)
            }
            user.lastName?.takeIf { it.isNotBlank() }?.apply {
                view.findViewById<TextInputEditText>(R.id.edit_last_name_input)
                    .setText(this)
            }

            // Each watcher is bound to its own input, so error marking applies to the field being
            // typed in, while the button rule checks both fields.
            view.findViewById<TextInputEditText>(R.id.edit_first_name_input)
                .addTextChangedListener(
                    TextWatcher(
                        requireView().findViewById(R.id.edit_first_name_input)
                    )
                )

            view.findViewById<TextInputEditText>(R.id.edit_last_name_input)
                .addTextChangedListener(
                    TextWatcher(
                        requireView().findViewById(R.id.edit_last_name_input)
                    )
                )


            view.findViewById<Button>(R.id.edit_save_button).setOnClickListener {
                // The field text is written straight onto the emitted user object before saveUser
                // is called, so that object holds the new names whatever the result.
                user.firstName = view.findViewById<TextInputEditText>(R.id.edit_first_name_input)
                    .text.toString()

                user.lastName = view.findViewById<TextInputEditText>(R.id.edit_last_name_input)
                    .text.toString()

                view.findViewById<ProgressBar>(R.id.edit_name_progress).visibility =
                    View.VISIBLE

                // The progress bar is hidden on either result. True navigates back, and false
                // keeps the screen open with the error snackbar.
                userViewModel.saveUser(user).observe(viewLifecycleOwner, {
                    view.findViewById<ProgressBar>(R.id.edit_name_progress).visibility =
                        View.GONE
                    if (it) {
                        activity?.onBackPressed()
                    } else {
                        showSnackBar(getString(R.string.error_edit_name), Snackbar.LENGTH_SHORT)
                    }
                })
            }


            // Sets the button state for the loaded values, because the watchers only run once the
            // text changes. For example, firstName "Ana" with a null lastName leaves the last
            // input empty and the button disabled.
            requireView().findViewById<Button>(R.id.edit_save_button).isEnabled =
                !requireView().findViewById<TextInputEditText>(R.id.edit_first_name_input).text.isNullOrBlank()
                        &&
                        !requireView().findViewById<TextInputEditText>(R.id.edit_last_name_input).text.isNullOrBlank()

        })
    }

    override fun onResume() {
        super.onResume()
        userViewModel.load()
    }


    /**
     * Re-checks the button after each change to either input, then marks its own field. Empty text
     * gets the required error and the error background, and anything else gets the normal
     * background. Whitespace counts as text here but not for the button, so "  " shows a normal
     * field while save stays disabled.
     */
    inner class TextWatcher constructor(
        val view: EditText
    ) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(ch: CharSequence?, start: Int, before: Int, count: Int) {
            requireView().findViewById<Button>(R.id.edit_save_button).isEnabled =
                !requireView().findViewById<TextInputEditText>(R.id.edit_first_name_input).text.isNullOrBlank()
                        &&
                        !requireView().findViewById<TextInputEditText>(R.id.edit_last_name_input).text.isNullOrBlank()

            if (ch.isNullOrEmpty()) {
                view.error = getString(R.string.input_error_required)
                view.setBackgroundResource(R.drawable.input_error_background)
            } else {
                view.setBackgroundResource(R.drawable.ripple_textbox_round)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
