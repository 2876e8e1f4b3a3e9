/*
 * Drives a cold start under Robolectric against a StandInBackend on port 8765. The launcher intent
 * must name SplashActivity, and the splash's next started intent must name AuthenticationActivity,
 * which is then built and idled. Each test gets its own backend, and one test stops it before
 * launch to check the offline path. Only the first test calls report, so only it prints texts and
 * writes the screenshot.
 */
package com.tordelio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.tordelio.modules.SplashActivity
import com.tordelio.modules.authentication.AuthenticationActivity
import com.tordelio.modules.authentication.LoginFragment
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start, as a launcher starts it: TordeLioApplication, then SplashActivity from the
 * MAIN/LAUNCHER intent. Also the start command (README): with -Dstart.screenshot=FILE it writes a
 * screenshot of the screen it reached.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * Nullable so a test can drop the backend early; stopBackend then finds null and stops nothing
     * twice.
     */
    private var backend: StandInBackend? = null

    @Before
    fun startBackend() {
        backend = StandInBackend.start(8765)
    }

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun freshInstallReachesTheLoginScreen() {
        val login = launchToLogin()
        assertFalse(login.canRetryConnection)
        val fragment = currentFragment(login)
        assertTrue(fragment is LoginFragment)
        report(login)
    }

    @Test
    fun backendDownAllowsARetry() {
        // Stopped before launch so the app starts with no backend to answer; the null below keeps
        // stopBackend from stopping it again.
        backend?.stop()
        backend = null
        val login = launchToLogin()
        assertTrue(login.canRetryConnection)
    }

    /** Launches the app like a launcher and follows the activity it starts until the login screen. */
    private fun launchToLogin(): AuthenticationActivity {
        val app = RuntimeEnvironment.getApplication()
        // The package manager resolves the manifest's MAIN/LAUNCHER entry; the !! fails the test
        // outright if none is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val next = waitForStartedActivity(splash)
        assertEquals(AuthenticationActivity::class.java.name, next.component!!.className)
        // Idling after setup lets work the login screen posted during creation run before the
        // caller inspects it.
        return Robolectric.buildActivity(AuthenticationActivity::class.java, next).setup().get().also { idle() }
    }

    private fun waitForStartedActivity(activity: Activity): Intent {
        // Real time, not looper time: each round runs the due main-thread tasks, takes the queued
        // start intent if there is one, then sleeps 50 ms so background threads can progress.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("${activity.javaClass.simpleName} started no activity")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The first NavHostFragment's primary navigation fragment is the destination on screen;
     * first() throws if the activity hosts none.
     */
    private fun currentFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment

    /** Prints the screen reached, and writes the screenshot the start command asks for. */
    private fun report(activity: FragmentActivity) {
        val root = activity.window.decorView
        println("Reached ${activity.javaClass.name} / ${currentFragment(activity)?.javaClass?.name}")
        texts(root).forEach { println("  text: $it") }
        val path = System.getProperty("start.screenshot")
        // Runs only when the property is set, not blank and not a literal starting with ${, which
        // is treated as unset.
        if (!path.isNullOrBlank() && !path.startsWith("\${")) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).absoluteFile.parentFile?.mkdirs()
            // PNG is lossless, so the quality argument 100 has no effect; use closes the stream
            // even if compress throws.
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${File(path).absolutePath}")
        }
    }

    /**
     * Depth-first over visible views only: an invisible or gone group hides its whole subtree. A
     * TextView yields its text, or its hint when the text is blank, so an empty EditText with hint
     * "Email" gives "Email", while one with text "  " and no hint gives nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString() }?.ifBlank { null })
        else -> emptyList()
    }
}
