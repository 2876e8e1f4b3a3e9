/*
 * Loads lookup data from the API once per fetchValues call and pulls integer reward values out of
 * it, keyed by code strings. fetchValues stores the JSON array in lookups, saves the upload-bill
 * reward to shared preferences and publishes the postal-code and add-product rewards through
 * LiveData. Each getter reads the shared lookups array and yields 0 until a successful fetch has
 * filled it.
 */
package com.tordelio.system.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.api.LookupsApi
import com.tordelio.system.tools.awaitAndCatch
import com.google.gson.JsonArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class LookupsManager(private val lookupsApi: LookupsApi) {
  companion object {
    const val JSON_LOOKUPVALUES = "lookupValues"
    const val JSON_CODE = "code"
    const val JSON_VALUEINT = "valueInt"

    const val CODE_POSTAL_CODE = "OnBoarding_PostalCode"
    const val CODE_REWARD_TYPE = "RewardPointType"
    const val CODE_UPLOAD_BILL = "UploadBill"
    const val CODE_ADD_PRODUCT = "NewProduct"
  }

  /**
   * Null until a response succeeds, and while null every getter returns 0; a later successful
   * fetch replaces the whole array.
   */
  var lookups: JsonArray? = null
  private val mutablePostalBonusValue: MutableLiveData<Int> = MutableLiveData()
  private val mutableAddProductValue: MutableLiveData<Int> = MutableLiveData()

  val postalBonusValueLive: LiveData<Int> = mutablePostalBonusValue
  val addProductValueLive: LiveData<Int> = mutableAddProductValue

  fun fetchValues() {
    // Runs on a background dispatcher, so the LiveData updates below must use postValue rather
    // than setValue.
    CoroutineScope(Dispatchers.Default).launch {
      val response = lookupsApi.getLookups().awaitAndCatch()
      if (!response.isSuccessful) Timber.e(response.errorBody()?.string())
      else {
        lookups = response.body()
        // Called only for its side effect on shared preferences; the returned value is discarded.
        getDefaultUploadBillValue()
        mutablePostalBonusValue.postValue(getOnboardingPostalCodeValue())
        mutableAddProductValue.postValue(getAddProductValue())
      }
    }
  }

  fun getOnboardingPostalCodeValue(): Int = getLookupValue(CODE_POSTAL_CODE)

  fun getDefaultUploadBillValue(): Int {
    return getLookupValue(CODE_UPLOAD_BILL).also {
      // Zero also stands for a missing code, so a missing entry leaves the stored reward
      // untouched.
      if (it != 0) TordeLioManagers.sharedPreferencesManager.defaultBillReward = it
    }
  }

  fun getAddProductValue(): Int = getLookupValue(CODE_ADD_PRODUCT)

  // Reward values live in the lookup values of the RewardPointType entries; the last such entry wins
  private fun getLookupValue(code: String): Int {
    // A later RewardPointType entry that lacks the code resets this to 0, since the inner lookup
    // returns 0 for it.
    var value = 0
    lookups?.forEach { lookupEntry ->
      val entry = lookupEntry.asJsonObject
      if (entry.get(JSON_CODE)?.asString == CODE_REWARD_TYPE) {
        entry.get(JSON_LOOKUPVALUES)?.asJsonArray?.also { value = getLookupValue(code, it) }
      }
    }
    return value
  }

  @Suppress("NAME_SHADOWING")
  private fun getLookupValue(code: String, lookups: JsonArray): Int {
    return lookups.firstOrNull { lookupValue ->
      val obj = lookupValue.asJsonObject
      obj?.get(JSON_CODE)?.asString == code
    }?.asJsonObject?.get(JSON_VALUEINT)?.asInt
        ?: 0
  }
}
