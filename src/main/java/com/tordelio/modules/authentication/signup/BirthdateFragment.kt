/*
 * Collects a birth date and consent to the terms and privacy policy before sign-up continues.
 * Tapping the field opens a date picker inside an alert dialog; confirming stores the date in UTC,
 * runs the age check and sets the field text, which fires the watcher that re-evaluates the submit
 * button. The checkboxes toggle their flags and trigger the same re-evaluation. The date and flags
 * are saved in onSaveInstanceState and read back in onViewCreated, and submit sends the date as an
 * ISO string inside a SignUpDto.
 */
package com.tordelio.modules.authentication.signup

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.tools.ddMMMMyyyy
import com.tordelio.modules.tools.format
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.tools.toISOString
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class BirthdateFragment : Fragment() {
    /**
     * The companion doubles as the analytics view, so onResume can pass the class itself to
     * screenViewEvent; the constants are Bundle keys for saved state.
     */
    companion object : FirebaseManager.AnalyticView {
        const val PRIVACY_ENABLED = "PRIVACY_ENABLED"
        const val TERMS_ENABLED = "TERMS_ENABLED"
        const val IS_OF_LEGAL_AGE = "IS_OF_LEGAL_AGE"
        const val DAY_VALUE = "DAY_VALUE"
        const val MONTH_VALUE = "MONTH_VALUE"
        const val YEAR_VALUE = "YEAR_VALUE"

        override val screenName: String
            get() = "SIGNUP"
    }

    /**
     * Starts as the current moment in UTC; submit stays disabled until isOfLegalAge becomes true,
     * which happens only through the dialog or a restore.
     */
    var birthDate: Calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))

    var termsChecked = false
    var privacyChecked = false
    var isOfLegalAge = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_birthdate, container, false)
        view.findViewById<View>(R.id.actionbar).apply {
            findViewById<ImageView>(R.id.back_button)?.visibility = View.GONE
            findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                findNavController().navigate(R.id.action_birthdateFragment_pop)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            privacyChecked = it.getBoolean(PRIVACY_ENABLED, false)
            termsChecked = it.getBoolean(TERMS_ENABLED, false)
            isOfLegalAge = it.getBoolean(IS_OF_LEGAL_AGE, false)
            // A fresh calendar is taken so that only year, month and day come from the saved
            // values, while the time of day comes from now.
            birthDate = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
            val day = it.getInt(DAY_VALUE, -1)
            val month = it.getInt(MONTH_VALUE, -1)
            val year = it.getInt(YEAR_VALUE, -1)

            // Months are zero-based, -1 means no saved value
            if (year > 0 && month >= 0 && day > 0) {
                birthDate.set(year, month, day)
            }
        }

        // The checkboxes start from the flags because their click handlers below flip the flags
        // rather than read the boxes, so the two must agree from the start.
        view.findViewById<CheckBox>(R.id.privacyRadio)?.isChecked = privacyChecked
        view.findViewById<CheckBox>(R.id.termsRadio)?.isChecked = termsChecked

        view.findViewById<Button>(R.id.set_birthdate)?.apply {
            setOnClickListener {
                // birthDate is read at click time, so the last confirmed date is sent; the other
                // two SignUpDto fields are left null here.
                findNavController().navigate(
                    BirthdateFragmentDirections.goToCreateAccount(
                        SignUpDto(
                            null,
                            toISOString(birthDate),
                            null
                        )
                    )
                )
            }
        }

        // Every setText from the dialog fires this watcher, which is how the button state follows
        // a newly confirmed date.
        view.findViewById<TextInputEditText>(R.id.birthdate)?.apply {
            addTextChangedListener(EnableSubmitButtonWatcher())
        }?.apply {
            setOnClickListener {
                val maxCalendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
                maxCalendar.time = Date()

                // Only this dialog's DatePicker view is used, embedded in the AlertDialog below;
                // the DatePickerDialog is never shown, and its null listener means it gives no
                // callback.
                val datePickerDialog = DatePickerDialog(
                    activity!!,
                    null,
                    birthDate[Calendar.YEAR],
                    birthDate[Calendar.MONTH],
                    birthDate[Calendar.DAY_OF_MONTH]
                )

                datePickerDialog.datePicker.apply {
                    maxDate = maxCalendar.timeInMillis
                }

                val dialogBuilder = AlertDialog.Builder(this@BirthdateFragment.context).apply {
                    setCancelable(true)
                    setPositiveButton(getString(R.string.default_action_validate),
                        DialogInterface.OnClickListener { dialog, which ->
                            birthDate = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
                            datePickerDialog.datePicker.apply {
                                val day = dayOfMonth
                                val month = this.month
                                val year = this.year

                                birthDate.set(year, month, day)
                            }

                            // The cut-off is now minus 18 years. On someone's 18th birthday, both
                            // calendars hold the same date, but birthDate's time was taken a
                            // moment earlier, so before() is true and the age check passes.
                            val tmp = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                                add(Calendar.YEAR, -18)
                            }
                            isOfLegalAge = birthDate.before(tmp)

                            view.findViewById<TextInputEditText>(R.id.birthdate)?.setText(birthDate.format(ddMMMMyyyy))
                            // The button state is not set here; the watcher fired by the setText
                            // above handles it.
                            if (isOfLegalAge)
                                view.findViewById<TextInputEditText>(R.id.birthdate)?.setBackgroundResource(R.drawable.ripple_textbox_round)
                            else {
                                view.findViewById<TextInputEditText>(R.id.birthdate)?.setBackgroundResource(R.drawable.input_error_background)
                                showSnackBar(this@BirthdateFragment, R.string.snackbar_birthday_error, 0)
                            }
                        })
                    setNegativeButton(getString(R.string.default_action_cancel),
                        DialogInterface.OnClickListener { dialog, which -> })
                    setTitle(R.string.choose_birthdate)
                    setView(datePickerDialog.datePicker)
                }

                dialogBuilder.create().show()
            }
        }

        // The flag is flipped instead of read from isChecked, which relies on it matching the box.
        view.findViewById<CheckBox>(R.id.privacyRadio)?.setOnClickListener {
            privacyChecked = !privacyChecked
            enabledButton()
        }

        view.findViewById<CheckBox>(R.id.termsRadio)?.setOnClickListener {
            termsChecked = !termsChecked
            enabledButton()
        }

        view.findViewById<TextView>(R.id.termsText)?.setOnClickListener {
            goToUrl(this@BirthdateFragment, getString(R.string.terms_condition_url))
        }

        view.findViewById<TextView>(R.id.privacyText)?.setOnClickListener {
            goToUrl(this@BirthdateFragment, getString(R.string.privacy_url))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the button reflects state restored after the view was created.
        enabledButton()
        TordeLioManagers.firebaseManager.screenViewEvent(BirthdateFragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(PRIVACY_ENABLED, privacyChecked)
        outState.putBoolean(TERMS_ENABLED, termsChecked)
        outState.putBoolean(IS_OF_LEGAL_AGE, isOfLegalAge)
        outState.putInt(DAY_VALUE, birthDate.get(Calendar.DAY_OF_MONTH))
        outState.putInt(MONTH_VALUE, birthDate.get(Calendar.MONTH))
        outState.putInt(YEAR_VALUE, birthDate.get(Calendar.YEAR))
        super.onSaveInstanceState(outState)
    }

    /**
     * Enables submit only when the field is non-empty, both boxes are checked and isOfLegalAge is
     * true; it reads the boxes' isChecked, not the flags, and requireView throws if there is no
     * view.
     */
    fun enabledButton() {
        requireView().findViewById<Button>(R.id.set_birthdate)?.isEnabled =
            requireView().findViewById<TextInputEditText>(R.id.birthdate).text.toString().isNotEmpty() &&
                    requireView().findViewById<CheckBox>(R.id.termsRadio).isChecked &&
                    requireView().findViewById<CheckBox>(R.id.privacyRadio).isChecked &&
                    isOfLegalAge
    }

    inner class EnableSubmitButtonWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each text change re-evaluates the button; the other callbacks do nothing.
            enabledButton()
        }
    }
}
