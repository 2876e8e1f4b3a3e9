package com.tordelio.modules.viewmodels

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tordelio.modules.base.BaseViewModel

class ReceiptViewModel: BaseViewModel() {

    private val mutableReceipts = MutableLiveData<List<Uri>>()
    val receipts: LiveData<List<Uri>> = mutableReceipts

    // Latest list handed to postValue, kept so changes build on it before the main thread applies it.
    private var latestReceipts: List<Uri> = listOf()

    init { mutableReceipts.postValue(listOf()) }

    fun addReceipt(uri: Uri){
        // Copies into a new list so observers receive a fresh instance rather than a mutated one.
        // Starts from the latest posted list.
        synchronized(this) {
            val list = mutableListOf<Uri>().apply { addAll(latestReceipts) }
            list.add(uri)
            latestReceipts = list
            mutableReceipts.postValue(list)
        }
    }

    fun removeReceiptAt(index: Int){
        synchronized(this) {
            val list = mutableListOf<Uri>().apply { addAll(latestReceipts) }
            // Throws IndexOutOfBoundsException when index is outside the current list.
            list.removeAt(index)
            latestReceipts = list
            mutableReceipts.postValue(list)
        }
    }

    fun addReceipts(uris: List<Uri>){
        // Replaces the whole list rather than appending to it.
        synchronized(this) {
            latestReceipts = uris
            mutableReceipts.postValue(uris)
        }
    }

    override fun load() {
    }

}
