/*
 * Exercises the shared foundation, network and persistence libraries under Robolectric: TLV
 * encoding and parsing, date formatting, permission requests, Timber setup, dial and mail intents,
 * the Retrofit-based API provider against a local backend, and object serialization. The tests
 * stand alone; order matters only inside the API test, where the backend is stopped before the
 * cookie and offline checks.
 */
package talvanor

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Log
import com.example.olivier.myapplication.MyModel
import com.google.gson.internal.bind.util.ISO8601Utils
import com.tordelio.stubs.backend.StandInBackend
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import talvanor.com.llfoundation.R
import talvanor.com.llfoundation.date.Utils
import talvanor.com.llfoundation.logging.TimberLogient
import talvanor.com.llfoundation.settings.ApplicationSettings
import talvanor.com.llfoundation.tlv.ConverterUtils
import talvanor.com.llfoundation.tlv.TLVReader
import talvanor.com.llfoundation.tlv.TLVUtils
import talvanor.com.llfoundation.tlv.TLVWriter
import talvanor.com.llfoundation.utils.CallUtils
import talvanor.com.llnetwork.api.LLApiInternalParameters
import talvanor.com.llnetwork.api.LLApiProvider
import talvanor.com.llnetwork.api.tools.GsonExclude
import talvanor.com.llnetwork.errorhandling.ErrorHandlingCallAdapterFactory
import talvanor.com.llnetwork.errorhandling.LLServerException
import talvanor.com.llpersistence.converters.DateConverter
import talvanor.com.llpersistence.converters.Serializer
import timber.log.Timber
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import java.text.ParsePosition
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TalvanorLibrariesTest {

    @Test
    fun tlvMessagesRoundTripAndATruncatedRecordIsDropped() {
        // Three records built three ways: tag 1 from a hex string, tag 2 holding 7 padded to 2
        // bytes, and tag 3 through TLVWriter.transform.
        val message = TLVUtils.write(1, "0A0B") + TLVUtils.writeWithPadding(2, 7L, 2) + TLVWriter.transform("3", "1", "FF")
        val records = TLVUtils.read(message)
        assertEquals(listOf(1, 2, 3), records.map { it.tag })
        // The padding shows in the value: 7 in 2 bytes reads back as 0007.
        assertEquals(listOf("0A0B", "0007", "FF"), records.map { ConverterUtils.dataToByteString(it.value) })
        // Cutting the last byte leaves record 3 short of its value, so the reader keeps only the
        // two whole records.
        assertEquals(2, TLVReader(message.copyOf(message.size - 1)).parse().size)
        // A record with tag 4 and length 0: an empty value still counts as a record for both
        // parsers.
        val emptyLast = message + byteArrayOf(4, 0)
        assertEquals(listOf(1, 2, 3, 4), TLVUtils.read(emptyLast).map { it.tag })
        assertEquals(4, TLVReader(emptyLast).parse().size)
        // A lone trailing byte cannot hold both a tag and a length, so both parsers ignore it and
        // stop at 4 records.
        assertEquals(4, TLVReader(emptyLast + byteArrayOf(5)).parse().size)
        assertEquals(4, TLVUtils.read(emptyLast + byteArrayOf(5)).size)
    }

    @Test
    fun datesFormatAndPermissionsAreRequestedOnlyWhenMissing() {
        // Calendar months count from 0, so month 0 is January and the text reads 01.
        val cal = Utils.set(2021, 0, 2, 3, 4, 5, TimeZone.getDefault())
        assertEquals("2021-01-02 03:04:05", Utils.formatDate(null, cal.time))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is already granted, so only the missing location permission goes into the
        // request.
        ApplicationSettings.checkPermissions(activity, listOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun debugBuildsLogEverythingWithThePrefixReleaseBuildsOnlyWarnings() {
        TimberLogient.init(true)
        Timber.d("debug line")
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("Logient ") && it.msg == "debug line" })
        // uprootAll removes the debug tree so the next init does not log through both trees; reset
        // clears the captured lines.
        Timber.uprootAll()
        ShadowLog.reset()
        TimberLogient.init(false)
        Timber.d("quiet")
        Timber.w("loud")
        Timber.uprootAll()
        assertEquals(listOf(Log.WARN to "loud"), ShadowLog.getLogs().map { it.type to it.msg })
    }

    @Test
    fun callUtilsOpenDialerAndMailChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val packageManager = shadowOf(activity.packageManager)
        // Telephony is switched on and both intents get a resolving activity, as on a device with
        // a phone and a mail app.
        packageManager.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val handler = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other"; name = "Other" } }
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5145550000,12")), handler)
        packageManager.addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), handler)

        CallUtils.callPhoneNumberWithExtension(activity, "5145550000", "12")
        // The extension follows the number after a comma, which dialers treat as a pause.
        assertEquals("tel:5145550000,12", shadowOf(activity).nextStartedActivity.dataString)
        CallUtils.sendEmail(activity, "jo@example.com")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(activity.getString(R.string.send_email), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        assertEquals("mailto:jo@example.com", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    /**
     * name is marked GsonExclude, so the parsed reward leaves it null.
     */
    class Reward(val id: Long, val endDate: Date, val isAddressRequired: Boolean, @GsonExclude val name: String?)

    interface RewardService {
        @GET("api/reward") fun rewards(): Observable<List<Reward>>
        @GET("api/unknown") fun unknown(@Query("errorCode") codes: List<String>): Observable<List<Reward>>
        @GET("api/user/golden_caps") fun goldenCaps(): Observable<Any>
        @GET("api/reward") fun rewardsCall(): retrofit2.Call<List<Reward>>
    }

    /**
     * Supplies the base URL and the service interface; cookie management is switched on, which the
     * cookie checks below use.
     */
    class Parameters(override val URL: String) : LLApiInternalParameters<RewardService> {
        override val service = RewardService::class.java
        override fun shouldManageCookie() = true
    }

    @Test
    fun apiProviderReadsTheServerAndMapsFailuresToServerExceptions() {
        val backend = StandInBackend.start(0)
        // try/finally stops the backend even when an assertion fails; the provider is kept for the
        // cookie checks that follow.
        val provider = try {
            LLApiProvider(Parameters(backend.url())).also { provider ->
                val reward = provider.httpService.rewards().blockingFirst().first { it.id == 501L }
                assertEquals(ISO8601Utils.parse("2099-12-31T23:59:59Z", ParsePosition(0)), reward.endDate)
                assertTrue(reward.isAddressRequired)
                assertNull(reward.name)
                assertTrue(provider.httpService.rewardsCall().execute().body()!!.any { it.id == 501L })

                // The request to an unknown path fails with the HTTP type, and the errorCode
                // values E1 and E2 come back joined by a comma and a space.
                val http = assertThrows(LLServerException::class.java) { provider.httpService.unknown(listOf("E1", "E2")).blockingFirst() }
                assertEquals(LLServerException.ErrorType.HTTP, http.type)
                assertEquals("E1, E2", http.getErrorsMessage())
                val auth = assertThrows(LLServerException::class.java) { provider.httpService.goldenCaps().blockingFirst() }
                assertEquals(LLServerException.ErrorType.AUTHORIZATION, auth.type)
            }
        } finally {
            backend.stop()
        }
        (CookieHandler.getDefault() as CookieManager).cookieStore.add(URI(backend.url()), HttpCookie("session", "1"))
        provider.clearCookies()
        assertEquals(emptyList<HttpCookie>(), provider.cookies)

        // A plain Retrofit aimed at the stopped backend, so every call fails to connect. Through
        // the error-handling adapter, an Observable reports this as NETWORK, while a Call's
        // execute still throws an IOException.
        val offline = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .build().create(RewardService::class.java)
        val network = assertThrows(LLServerException::class.java) { offline.goldenCaps().blockingFirst() }
        assertEquals(LLServerException.ErrorType.NETWORK, network.type)
        assertThrows(java.io.IOException::class.java) { offline.rewardsCall().execute() }
    }

    @Test
    fun serializerParcelAndDateConverterRoundTrip() {
        val model = MyModel("lager", MyModel.Type.STANDARD)
        // The Serializer round trip is checked while id is still unset; the parcel check below
        // sets it to 7 and checks that it survives.
        assertEquals(model, Serializer.deserializeObject(Serializer.serializeObject(model), MyModel::class.java))
        model.id = 7
        // setDataPosition(0) rewinds the parcel so createFromParcel reads from the start.
        val parcel = android.os.Parcel.obtain().apply { model.writeToParcel(this, 0); setDataPosition(0) }
        val copy = MyModel.CREATOR.createFromParcel(parcel)
        assertEquals(model, copy)
        assertEquals(7L, copy.id)
        val date = Date(1_600_000_000_000)
        assertEquals(date, DateConverter.fromTimestamp(DateConverter.dateToTimestamp(date)))
        assertNull(DateConverter.fromTimestamp(null))
    }
}
