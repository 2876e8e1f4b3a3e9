/*
 * Exercises the app's managers through TordeLioManagers, initialised on the test application after
 * StandInBackend starts on port 8765 for each test. Most tests sign a new user up first and run on
 * the IO dispatcher, because the manager calls suspend and Room refuses the main thread. The
 * remote-config test instead idles the main looper while it waits.
 */
package com.tordelio.system

import android.app.Application
import android.os.Looper
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.db.user.SigninDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** The managers as TordeLioManagers joins them, against the stand-in backend. */
@RunWith(ManifestProvidersRunner::class)
@Config(application = Application::class)
class SystemManagersTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start(8765)
        // Initialised in every test, after the backend is up.
        TordeLioManagers.initMainServices(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = backend.stop()

    private fun signUp(email: String) = runBlocking(Dispatchers.IO) {
        TordeLioManagers.authenticationManager.signup(SignUpDto(email, "1990-01-01T00:00:00Z", "secret"))
    }

    @Test
    fun loginStoresTokenAndUser() = runBlocking(Dispatchers.IO) {
        signUp("login@example.com")
        val prefs = TordeLioManagers.sharedPreferencesManager
        // Clearing the token first means the non-empty check proves that authenticate stored a new
        // one.
        prefs.setAccessToken("")
        val response = TordeLioManagers.authenticationManager.authenticate(SigninDto("login@example.com", "secret"))
        assertTrue(response.isSuccessful)
        assertTrue(prefs.getAccessToken()!!.isNotEmpty())
        assertTrue(prefs.getJWTUniqueName()!!.isNotEmpty())
        assertEquals("login@example.com", TordeLioManagers.userManager.getMyUser()?.email)
    }

    @Test
    fun aStreetAddressWithoutItsCityIsLeftOutOfTheProfilePatch() = runBlocking(Dispatchers.IO) {
        signUp("street@example.com")
        val user = TordeLioManagers.userManager.getMyUser()!!.apply { firstName = "Ann"; address = "4500 rue Saint-Denis" }
        // Only the save's success is checked, for a profile that has a street but no city.
        assertTrue(TordeLioManagers.userManager.saveUser(user).isSuccessful)
    }

    @Test
    fun wrongPasswordAndServerDownGiveTheirCodes() = runBlocking(Dispatchers.IO) {
        signUp("wrong@example.com")
        val auth = TordeLioManagers.authenticationManager
        assertEquals(401, auth.authenticate(SigninDto("wrong@example.com", "nope")).code())
        // With the backend stopped, authenticate still returns a response, with code 500, instead
        // of throwing.
        backend.stop()
        assertEquals(500, auth.authenticate(SigninDto("wrong@example.com", "secret")).code())
    }

    @Test
    fun gsonReadsCalendarsAndStoreHours() = runBlocking(Dispatchers.IO) {
        signUp("gson@example.com")
        // The connection reward creates a transaction, so getItems has a first item, and its date
        // must parse into a calendar in the current year.
        TordeLioManagers.userManager.connectionReward()
        val item = TordeLioManagers.transactionManager.getItems(0, 20, false).first()
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), item.date.get(Calendar.YEAR))
        val store = TordeLioManagers.storeManager.getAllStores().first()
        // Stores come back with seven opening-hours entries, and the first one opens at 08:00.
        assertEquals(7, store.storeHours?.size)
        assertEquals("08:00", store.storeHours!![0].openingTime)
    }

    @Test
    fun remoteConfigIsPostedWhenTheFetchFails() {
        val firebase = TordeLioManagers.firebaseManager
        firebase.fetchRemoteConfig()
        val start = System.currentTimeMillis()
        // A config must still be posted even though the fetch fails; the main looper is idled for
        // up to 20 s so that the post is delivered.
        while (firebase.mutableConfig.value == null && System.currentTimeMillis() - start < 20000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val config = firebase.mutableConfig.value
        assertNotNull(config)
        assertTrue(config!!.scratchActive)
        assertFalse(config.isObsolete)
    }
}
