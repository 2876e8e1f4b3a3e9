/*
 * Exposes the shared network manager's connection state as LiveData and forwards resume and pause
 * calls, with a Context, to that manager. load() does nothing here.
 */
package com.tordelio.modules.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.NetworkManager
import kotlinx.coroutines.cancel

class NetworkViewModel: BaseViewModel() {

    private val networkManager = TordeLioManagers.networkManager

    val isConnected: LiveData<NetworkManager.NetworkState> = networkManager.networkLiveData

    override fun load() { }

    fun doOnResume(context: Context) = networkManager.doOnResume(context)

    /**
     * Pausing also cancels this view model's coroutines and runs onCleared.
     */
    fun doOnPause(context: Context) {
        networkManager.doOnPause(context)
        cancel()
        super.onCleared()
    }

}
