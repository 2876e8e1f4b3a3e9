/*
 * Drives MyActivity's search screen through Robolectric, inflates the app's activity_main layout
 * under the app theme, and checks how the enum converter handles stored names.
 */
package talvanor

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.example.olivier.myapplication.MyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talvanor.com.llpersistence.R
import talvanor.com.llpersistence.room.exemple.MyActivity
import talvanor.com.llpersistence.room.exemple.dao.MyEnumConverter

@RunWith(ManifestProvidersRunner::class)
class RoomExampleTest {

    @Test
    fun searchSavesTheValueAndShowsTheStoredRow() {
        val activity = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_nav).visibility)
        val result = activity.findViewById<TextView>(R.id.txt_search_result)

        activity.findViewById<Button>(R.id.btn_search).performClick()
        // Runs the work the click posted to the main thread; with the field empty, the result text
        // stays empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", result.text.toString())

        activity.findViewById<EditText>(R.id.edit_search).setText("lager")
        activity.findViewById<Button>(R.id.btn_search).performClick()
        // The search result arrives asynchronously, so this polls up to 100 times, 20 ms apart
        // (about 2 seconds), idling the main looper each round so a posted update can land.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.text.isNotEmpty()) break
            Thread.sleep(20)
        }
        // The expected text ends with a space.
        assertEquals("My Id 1, my value: lager ", result.text.toString())
    }

    @Test
    fun theAppsThemeHidesTheExampleViewsOfTheSharedLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.tordelio.R.style.AppTheme)
        val layout = LayoutInflater.from(context).inflate(com.tordelio.R.layout.activity_main, null)
        // Under AppTheme the same ids resolve in the shared layout, but the example views' parent
        // is hidden and the navigation bar is shown, the reverse of what the first test sees in
        // MyActivity.
        assertEquals(View.GONE, (layout.findViewById<View>(R.id.btn_search).parent as View).visibility)
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.bottom_nav).visibility)
    }

    @Test
    fun unknownStoredTypeIsRejected() {
        assertEquals(MyModel.Type.OTHER, MyEnumConverter.typeFromString("OTHER"))
        assertThrows(IllegalArgumentException::class.java) { MyEnumConverter.typeFromString("GOLD") }
    }
}
