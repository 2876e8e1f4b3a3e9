/*
 * Turns each incoming push message that has a notification payload into a high-priority system
 * notification; tapping it starts SplashActivity. On API 26 and newer, the channel is registered
 * before every post. On older versions no channel exists, and the builder gets an empty channel
 * id. Every post uses the same notification id, so a new message replaces the one still shown.
 */
package com.tordelio.system.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.tordelio.R
import com.tordelio.modules.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class FirebaseNotificationsService : FirebaseMessagingService() {

    init {
        Timber.d("Created Notifications service")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have a null notification part and produce nothing here.
        remoteMessage.notification?.let {
            val channelId = createDefaultChannel()

            val intent = Intent(this, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK discards the app's existing task, so the splash
            // screen starts a fresh back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_IMMUTABLE stops the receiver from altering the intent, and apps targeting
            // Android 12 must set a mutability flag.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId ?: "")
                .setSmallIcon(R.drawable.ic_small_notif)
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

            with(NotificationManagerCompat.from(applicationContext)) {
                notify(DEFAULT_NOTIFICATION_ID, notificationBuilder.build())
            }
        }
    }

    private fun createDefaultChannel(): String? {
        var channelId: String? = null
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel id is DEFAULT_NOTIFICATION_ID as text, "1". Creating an existing channel
            // again only updates its name and description, so registering per message does not
            // duplicate it.
            val channel = NotificationChannel(DEFAULT_NOTIFICATION_ID.toString(), DEFAULT_CHANNEL_NAME, importance)
            channel.description = DEFAULT_CHANNEL_DESCRIPTION

            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            channelId = channel.id
        }

        return channelId
    }

    companion object {
        const val DEFAULT_CHANNEL_NAME = "Tordelio Channel"
        const val DEFAULT_CHANNEL_DESCRIPTION = "Notifications"
        const val DEFAULT_NOTIFICATION_ID = 1
    }
}
