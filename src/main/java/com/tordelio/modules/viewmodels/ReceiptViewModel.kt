package com.tordelio.modules.viewmodels

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tordelio.modules.base.BaseViewModel

class ReceiptViewModel: BaseViewModel() {

    private val mutableReceipts = MutableLiveData<List<Uri>>()
    val receipts: LiveData<List<Uri>> = mutableReceipts

    init { mutableReceipts.postValue(listOf()) }

    fun addReceipt(uri: Uri){
        // Copies into a new list so observers receive a fresh instance rather than a mutated one.
        // A missing value counts as empty.
        val list = mutableListOf<Uri>().apply { addAll(mutableReceipts.value ?: listOf()) }
        list.add(uri)
        mutableReceipts.postValue(list)
    }

    fun removeReceiptAt(index: Int){
        val list = mutableListOf<Uri>().apply { addAll(mutableReceipts.value ?: listOf()) }
        // Throws IndexOutOfBoundsException when index is outside the current list.
        list.removeAt(index)
        mutableReceipts.postValue(list)
    }

    fun addReceipts(uris: List<Uri>){
        // Replaces the whole list rather than appending to it.
        mutableReceipts.postValue(uris)
    }

    override fun load() {
    }

}
