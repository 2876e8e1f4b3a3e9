/*
 * Shows the user's address in four text fields and saves edits through the activity-scoped
 * UserViewModel. onResume asks the view model to load, and each myUser emission refills the fields
 * and rebinds the save button to that user object. A click writes the fields onto that object and
 * passes it to saveUser. The returned LiveData then hides the progress bar and either navigates
 * back or shows a snackbar. A text watcher on every field keeps the save button enabled only while
 * all four fields contain non-blank text.
 */
package com.tordelio.modules.home.settings.profile

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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

class EditAddressFragment : NavigationFragment() {

    /**
     * Scoped to the activity, so this fragment shares one view model instance with the activity's
     * other fragments.
     */
    val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_edit_address, container, false)

        // Lookups are null-safe, so if the layout lacks the action bar or one of its children,
        // that part of the setup is skipped.
        view.findViewById<RelativeLayout>(R.id.profile_actionbar)?.apply {
            findViewById<TextView>(R.id.profile_actionbar_title)?.text = getString(R.string.default_address)
            findViewById<ImageView>(R.id.profile_actionbar_back_button)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_actionbar_back_button)?.setOnClickListener {
                activity?.onBackPressed()
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed. Every
        // new emission overwrites any unsaved edits, and null fields show as empty text.
        userViewModel.myUser.observe(viewLifecycleOwner) { dto ->
            view.findViewById<TextInputEditText>(R.id.edit_postal_input).setText(dto.postalCode ?: "")
            view.findViewById<TextInputEditText>(R.id.edit_street_input).setText(dto.address ?: "")
            view.findViewById<TextInputEditText>(R.id.edit_city_input).setText(dto.city ?: "")
            view.findViewById<TextInputEditText>(R.id.edit_province_input).setText(dto.countryProvinceName ?: "")

            // Save Button
            view.findViewById<Button>(R.id.edit_address_save_button).setOnClickListener {
                // Copy the input fields into the user
                dto.postalCode = view.findViewById<TextInputEditText>(R.id.edit_postal_input).text.toString()
                dto.address = view.findViewById<TextInputEditText>(R.id.edit_street_input).text.toString()
                dto.city = view.findViewById<TextInputEditText>(R.id.edit_city_input).text.toString()
                // The progress bar is shown before the save starts and hidden only when saveUser
                // reports a result.
                view.findViewById<ProgressBar>(R.id.edit_address_progress).visibility = View.VISIBLE

                // The values are written onto the emitted object itself, so it already holds the
                // edits before saveUser is called.
                dto.countryProvinceName =
                    view.findViewById<TextInputEditText>(R.id.edit_province_input).text.toString()

                // Save DTO
                userViewModel.saveUser(dto).observe(viewLifecycleOwner) { isSuccessful ->
                    view.findViewById<ProgressBar>(R.id.edit_address_progress).visibility = View.GONE
                    // On success the fragment navigates back, as if the back button had been
                    // pressed.
                    if (isSuccessful) {
                        activity?.onBackPressed()
                    } else {
                        // On failure the fields keep their text, so the user can retry with the
                        // same input.
                        showSnackBar(container = this,
                            text = getString(R.string.error_edit_address),
                            duration = Snackbar.LENGTH_SHORT)
                    }
                }
            }
        }

        // The button state is recomputed only when a field's text changes. Because setText in the
        // observer also fires these watchers, the button matches the loaded values after each
        // refill.
        view.findViewById<TextInputEditText>(R.id.edit_postal_input).addTextChangedListener(TextWatcher())
        view.findViewById<TextInputEditText>(R.id.edit_street_input).addTextChangedListener(TextWatcher())
        view.findViewById<TextInputEditText>(R.id.edit_city_input).addTextChangedListener(TextWatcher())
        view.findViewById<TextInputEditText>(R.id.edit_province_input).addTextChangedListener(TextWatcher())
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen reloads the user and refills the
        // fields through the observer.
        userViewModel.load()
    }

    /**
     * Declared inner so it can reach the fragment's view to find the fields and the button.
     */
    inner class TextWatcher: android.text.TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Whitespace-only text counts as empty. For example, postal "1234", street "Main", city "
         * " and province "North" leave the button disabled.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Save Button
            view!!.findViewById<Button>(R.id.edit_address_save_button).isEnabled =
                !view!!.findViewById<TextInputEditText>(R.id.edit_postal_input).text.isNullOrBlank()
                        && !view!!.findViewById<TextInputEditText>(R.id.edit_street_input).text.isNullOrBlank()
                        && !view!!.findViewById<TextInputEditText>(R.id.edit_city_input).text.isNullOrBlank()
                        && !view!!.findViewById<TextInputEditText>(R.id.edit_province_input).text.isNullOrBlank()
        }
    }
}
