/*
 * Exposes the shared remote-config LiveData and lets the screen trigger a fetch.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager

class RemoteConfigViewModel : ViewModel() {

    /**
     * Views observe the manager's mutable config through a read-only LiveData type.
     */
    internal val remoteConfigs: LiveData<FirebaseManager.RemoteConfig> = TordeLioManagers.firebaseManager.mutableConfig


    fun fetchRemoteConfig(){
        TordeLioManagers.firebaseManager.fetchRemoteConfig()
    }

}
