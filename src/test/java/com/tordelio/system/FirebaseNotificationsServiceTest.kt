/*
 * Feeds a push message that carries a notification payload to FirebaseNotificationsService, which
 * Robolectric starts under a plain Application, and then reads back what the service posted. The
 * notification must appear under DEFAULT_NOTIFICATION_ID with the message's title and body, and
 * its tap intent must start SplashActivity.
 */
package com.tordelio.system

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.tordelio.modules.SplashActivity
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.services.FirebaseNotificationsService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(ManifestProvidersRunner::class)
@Config(application = Application::class)
class FirebaseNotificationsServiceTest {
    @Test
    fun pushWithNotificationIsShownAndOpensTheAppAtItsStart() {
        val service = Robolectric.setupService(FirebaseNotificationsService::class.java)
        // The message is built from a raw data bundle that uses the keys RemoteMessage reads the
        // notification title and body from.
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Points")
            putString("gcm.n.body", "Your receipt was accepted")
        }
        service.onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).getNotification(FirebaseNotificationsService.DEFAULT_NOTIFICATION_ID)
        assertEquals("Points", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Your receipt was accepted", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The content intent's saved intent names the activity that a tap starts.
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
