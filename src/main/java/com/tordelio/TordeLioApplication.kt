/*
 * Starts the app process by turning on crash reporting and setting up the shared managers. It then
 * listens for the process's whole life for two things: the app coming back to the foreground,
 * which refreshes remote config, and streak expiry events from the rewards view model, which
 * become local notifications.
 */
package com.tordelio

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.tordelio.modules.tools.NotificationUtils
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.StreakManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class TordeLioApplication : Application(), LifecycleObserver {
    /**
     * Built on first use by the application factory and held by this lazy for the life of the
     * process, outside any ViewModelStore.
     */
    private val rewardsViewModel by lazy {
        val context = this
        ViewModelProvider.AndroidViewModelFactory.getInstance(context).create(
            RewardsViewModel::class.java
        )
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        TordeLioManagers.initMainServices(this)

        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(this)

        rewardsViewModel.subscribeToStreakNotifications(::on48hExpiredStreakNotifReceived)
    }

    /**
     * Process-level ON_RESUME fires when the app as a whole returns to the foreground, not on each
     * switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppForegrounded() {
        TordeLioManagers.firebaseManager.fetchRemoteConfig()
    }

    private fun on48hExpiredStreakNotifReceived(
        streakNotif: StreakManager.Streak48hNotif
    ) {
        val bundle = Bundle()
        // The streak id goes into the notification extras under this key.
        bundle.putLong("ARGS_STREAK_ID", streakNotif.streakId)
        Timber.w("Streak ${streakNotif.streakId} - Sent")
        NotificationUtils.sendNotification(
            applicationContext,
            getString(R.string.expired_unredeemed_streak_title),
            getString(R.string.expired_unredeemed_streak_notification),
            R.drawable.ic_small_notif,
            bundle
        )
    }
}
