/*
 * Checks the validation rules behind the auth screens: each test drives a screen into a refused
 * state and asserts the message, the disabled button or that no activity was started.
 */
package com.tordelio.modules.authentication

import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import com.tordelio.R
import com.tordelio.modules.authentication.bonus_postal_code.PostalCodeBonusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The rules the auth jobs rest on: 18+, e-mail and password, taken e-mail, postal codes. */
class AuthRulesTest : AuthScreens() {

    @Test
    fun underAgeBirthDateIsRefused() {
        val login = launchLogin()
        // The helper picks today's date 17 years back, one year under the limit.
        birthdate(login, 17)
        waitUntil("the age message") { login.shows("You must be 18 or older to sign up") }
        login.click(R.id.privacyRadio)
        login.click(R.id.termsRadio)
        // With both boxes ticked, the date alone keeps the button disabled.
        assertFalse(login.findViewById<Button>(R.id.set_birthdate).isEnabled)
    }

    @Test
    fun signUpChecksItsFieldsAndRefusesATakenEmail() {
        signUp("taken@example.com")
        val login = launchLogin()
        toSignUp(login)
        // All three fields are wrong at once: a bad address, five characters, and a confirmation
        // that differs from the password.
        login.type(R.id.email, "not-an-email")
        login.type(R.id.password, "12345")
        login.type(R.id.confirm_password, "123456")
        assertEquals("This e-mail address is not valid", login.findViewById<EditText>(R.id.email).error)
        assertEquals("At least 6 characters", login.findViewById<EditText>(R.id.password).error)
        assertEquals("The passwords do not match", login.findViewById<EditText>(R.id.confirm_password).error)
        assertFalse(login.findViewById<Button>(R.id.create_account).isEnabled)
        login.type(R.id.email, "taken@example.com")
        // The password becomes 123456, matching the confirmation typed earlier, so only the taken
        // address can make creation fail.
        login.type(R.id.password, "123456")
        login.click(R.id.create_account)
        waitUntil("the creation error") { login.shows("The account could not be created") }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun postalCodeMustBeCanadianAndOutsideQuebecAsksFirst() {
        signUp("postal@example.com")
        val bonus = Robolectric.buildActivity(PostalCodeBonusActivity::class.java).setup().get()
        waitUntil("the bonus value") { bonus.shows("250") }
        bonus.type(R.id.postal_code_input, "12345")
        assertEquals("This postal code is not valid", bonus.findViewById<EditText>(R.id.postal_code_input).error)
        assertFalse(bonus.findViewById<Button>(R.id.get_my_points_button).isEnabled)
        // Lowercase and without a space, this is still accepted as a Canadian code; its M prefix
        // is outside Quebec, so the app asks first.
        bonus.type(R.id.postal_code_input, "m5v2t6")
        bonus.click(R.id.get_my_points_button)
        assertTrue(texts(dialog().window!!.decorView).any { it.startsWith("This postal code is outside Quebec") })
        // Declining the question leaves the user on the bonus screen with no activity started.
        dialogButton(Dialog.BUTTON_NEGATIVE).performClick()
        assertNull(shadowOf(bonus).nextStartedActivity)
    }
}
