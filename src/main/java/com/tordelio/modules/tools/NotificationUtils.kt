/*
 * Builds and posts a notification that opens MainActivity in a fresh task when tapped. Both
 * sendNotification overloads end in the five-argument one. It derives an id from the extras,
 * builds the notification with initNotification, and attaches a PendingIntent from
 * getNotificationContentIntent that uses the same id as its request code.
 */
package com.tordelio.modules.tools

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.tordelio.R
import com.tordelio.modules.home.MainActivity

object NotificationUtils {
    
    private const val CHANNEL_ID = "TORDELIO_APP_CHANNEL_ID"

    fun sendNotification(
        context: Context,
        title: String? = null,
        content: String,
        smallIcon: Int
    ) {
        sendNotification(context, title, content, smallIcon, null)
    }
    
    fun sendNotification(
        context: Context,
        title: String? = null,
        content: String,
        smallIcon: Int,
        intentExtras: Bundle?
    ) {
        val notificationManager = NotificationManagerCompat.from(context)
        // The id is the hashCode of the extras. Null extras give 0, so calls without extras
        // replace one another's notification.
        val notificationId = intentExtras.hashCode()
        val notification = initNotification(context, title, content, smallIcon)
            .setContentIntent(getNotificationContentIntent(context, intentExtras, notificationId))
        notificationManager.notify(notificationId, notification.build())
    }
    
    private fun getNotificationContentIntent(context: Context, intentExtras: Bundle?, notifId: Int): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK drops the
            // existing task, so MainActivity starts over with the extras.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intentExtras?.also {
                putExtras(it)
            }
        }
        // Different request codes make distinct PendingIntents, so each id keeps its own extras.
        // ONE_SHOT lets each one fire only once.
        return PendingIntent.getActivity(
            context, notifId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun initNotification(
        context: Context,
        title: String?,
        content: String,
        smallIcon: Int
    ): NotificationCompat.Builder {
        // Recreating an existing channel does not reset the user's settings for it, so this can
        // run for every notification.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.app_name), importance)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
            NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            // Below O the channel id is ignored, so an empty one is passed.
            NotificationCompat.Builder(context, "")
        }
        title?.let { notificationBuilder.setContentTitle(it) }
        return notificationBuilder
            .setContentText(content)
            .setSmallIcon(smallIcon)
            .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
    }
    
}
