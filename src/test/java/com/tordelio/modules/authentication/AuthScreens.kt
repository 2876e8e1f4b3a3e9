/*
 * Base class for the auth tests. Before each test it starts a StandInBackend on port 8765 and
 * stops it after, and it offers polling helpers that idle Robolectric's paused main looper between
 * checks. Screen helpers find the current navigation destination, click and type with an idle
 * after each, read dialogs, and chain the login screens into sign-up. Account helpers call the
 * app's AuthenticationManager directly on Dispatchers.IO.
 */
package com.tordelio.modules.authentication

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.authentication.onboarding.OnboardingActivity
import com.tordelio.modules.authentication.onboarding.OnboardingActivityArgs
import com.tordelio.modules.authentication.signup.SignUpFragment
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.db.user.SigninDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** The auth screens as the app joins them, against the stand-in backend; helpers of the auth tests. */
@RunWith(ManifestProvidersRunner::class)
abstract class AuthScreens {
    lateinit var backend: StandInBackend
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Other test runs on this machine may hold the port for a while.
        val deadline = System.currentTimeMillis() + 300_000
        // isInitialized doubles as the loop condition, so the first successful start ends the
        // loop. Only UncheckedIOException is retried, every 200 ms, for up to 300 s; after that it
        // is rethrown.
        while (!::backend.isInitialized) {
            try {
                backend = StandInBackend.start(8765)
            } catch (e: java.io.UncheckedIOException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(200)
            }
        }
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Advances the paused main looper's clock by ms, running every task that falls due; the
     * default is 20 ms.
     */
    fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 30 s of real time. Each round idles the looper, checks, then sleeps 20 ms so
     * background threads can progress; an exception thrown by the condition fails the test at
     * once.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /**
     * nextStartedActivity removes the intent it returns, so the intent is captured inside the
     * condition rather than read again afterwards.
     */
    fun startedBy(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil("an activity started by ${activity.javaClass.simpleName}") {
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }

    fun screen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment

    /**
     * Reified so the type test works on T; it also waits for the fragment's view, since callers
     * look up views right after.
     */
    inline fun <reified T : Fragment> FragmentActivity.waitFor(): T {
        waitUntil("${T::class.java.simpleName} on screen") { screen(this) is T && screen(this)!!.view != null }
        return screen(this) as T
    }

    /**
     * Each action idles afterwards so work posted by click or text listeners runs before the next
     * step.
     */
    fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text).also { idle() }

    /**
     * Collects the text of every TextView, hidden ones included; hints are never read.
     */
    fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Matches whole texts only: "250" matches a TextView showing 250 but not one showing 2500.
     */
    fun Activity.shows(text: String) = texts(window.decorView).contains(text)

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The latest dialog may be a framework or an AppCompat AlertDialog; anything else fails the
     * cast.
     */
    fun dialogButton(which: Int): Button = when (val d = dialog()) {
        is android.app.AlertDialog -> d.getButton(which)
        else -> (d as androidx.appcompat.app.AlertDialog).getButton(which)
    }

    /** Signs up through the app's AuthenticationManager: the app then holds the user and its token. */
    fun signUp(email: String, password: String = "secret1") = runBlocking(Dispatchers.IO) {
        TordeLioManagers.authenticationManager.signup(SignUpDto(email, "1990-01-15T00:00:00Z", password))
    }

    fun requestReset(email: String) = runBlocking(Dispatchers.IO) {
        TordeLioManagers.authenticationManager.resetPasswordRequest(email)
    }

    /** The user JSON of a login, or null when the backend refuses it. */
    fun login(email: String, password: String): JSONObject? = runBlocking(Dispatchers.IO) {
        // A successful body is parsed as a JSON string; !! fails if that response has no body.
        TordeLioManagers.authenticationManager.authenticate(SigninDto(email, password))
            .let { if (it.isSuccessful) JSONObject(it.body()!!).getJSONObject("user") else null }
    }

    fun launchLogin(): AuthenticationActivity =
        Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get().also { idle() }

    /** Login → sign up → the birth date dialog, answered with the date [yearsAgo] years back. */
    fun birthdate(login: AuthenticationActivity, yearsAgo: Int) {
        login.click(R.id.sign_up)
        waitUntil("the birth date screen") { login.findViewById<View>(R.id.birthdate) != null }
        login.click(R.id.birthdate)
        val picker = allViews(dialog().window!!.decorView).filterIsInstance<DatePicker>().first()
        // Today moved back yearsAgo years, on the same day, so the user turns that age today; 17
        // gives one year under 18.
        val date = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsAgo) }
        // DatePicker months are 0-based like Calendar.MONTH, so no conversion is needed.
        picker.updateDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
        dialogButton(Dialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    fun toSignUp(login: AuthenticationActivity): SignUpFragment {
        birthdate(login, 30)
        login.click(R.id.privacyRadio)
        login.click(R.id.termsRadio)
        login.click(R.id.set_birthdate)
        // The fragment type, SignUpFragment, is inferred from the return type.
        return login.waitFor()
    }

    /**
     * Pre-order: the view itself first, then its descendants depth-first.
     */
    fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    fun launchOnboarding(forStreak: Boolean = false): OnboardingActivity {
        val intent = Intent(app, OnboardingActivity::class.java).putExtras(OnboardingActivityArgs(false, forStreak).toBundle())
        return Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Scrolling does not bind the row at once; the wait covers the layout pass after which its
     * view holder exists.
     */
    fun RecyclerView.clickItem(position: Int) {
        scrollToPosition(position)
        waitUntil("item $position laid out") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }
}
