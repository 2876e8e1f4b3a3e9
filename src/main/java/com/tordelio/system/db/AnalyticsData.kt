package com.tordelio.system.db

import android.os.Bundle

import com.tordelio.modules.tools.ISOtoPretty
import com.tordelio.system.db.cart.CartDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.db.user.SEX
import com.tordelio.system.managers.FirebaseManager

/**
 * Each nested type builds a new Bundle on every toBundle call, so callers never share one between
 * events.
 */
class AnalyticsData {
    /**
     * Data used to track the user's location.
     * @property location the location object
     * @constructor create a GeolocData object
     */
    data class Location(val location: android.location.Location) :
        FirebaseManager.AnalyticBundle {
        /**
         * Coordinates go under "LAT" and "LONG", not under the entity name.
         */
        override fun toBundle(): Bundle = Bundle().apply {
            putDouble("LAT", location.latitude)
            putDouble("LONG", location.longitude)
        }

        override val entityName: String get() = "GeolocData"
    }

    /**
     * Data used to track user flag for geolocation enabled.
     * @property isAllowed is geolocation allowed by user
     * @constructor create a geolocation data object
     */
    data class Geolocation(val isAllowed: Boolean) :
        FirebaseManager.AnalyticBundle {
        override fun toBundle(): Bundle = Bundle().apply {
            // The bundle key is the entity name itself, so renaming entityName also renames the
            // key readers look up.
            putBoolean(entityName, isAllowed)
        }

        override val entityName: String get() = "GEOLOCATION_ALLOWED"
    }


    /**
     * Data used to track user flag for notification enabled.
     * @property isAllowed is notification allowed by user
     * @constructor create a notification data object
     */
    data class Notification(val isAllowed: Boolean) : FirebaseManager.AnalyticBundle {
        override fun toBundle(): Bundle = Bundle().apply { putBoolean(entityName, isAllowed) }

        override val entityName: String get() = "NOTIFICATION_ALLOWED"
    }


    /**
     * Data used to track the birthdate of the user.
     * @property birthdate the birthdate of the user in ISO format
     * @constructor create a birthdate data object
     */
    data class BirthDate(val birthdate: String) : FirebaseManager.AnalyticBundle
    {
        // The bundle holds the ISOtoPretty result, not the ISO string given in birthdate.
        override fun toBundle(): Bundle =
            Bundle().apply { putString(entityName, ISOtoPretty(birthdate)) }

        override val entityName: String get() = "BIRTHDATE"
    }


    /**
     * Data used to track the profile of the user.
     * @property userSex the sex of the user
     * @property selectedProducts the products selected by the user, if any
     * @constructor create a profile data object
     */
    data class Profile(
        val userSex: SEX,
        val selectedProducts: List<ProductDto>?
    )  : FirebaseManager.AnalyticBundle {
        override fun toBundle(): Bundle = Bundle().apply {
            putString("userSex", userSex.name)
            // A null list leaves the "selectedProducts" key out of the bundle entirely. An empty
            // list still writes an empty array, so readers can tell the two apart.
            selectedProducts?.let {
                // putParcelableArrayList needs an ArrayList, so the mapped list is copied into
                // one. Each product becomes its own nested Bundle.
                putParcelableArrayList(
                    "selectedProducts",
                    ArrayList(it.map { product -> product.toBundle() })
                )
            }
        }

        override val entityName: String get() = "USER_PROFILE"
    }


    /**
     * Data used to track the store.
     * @property storeDto the store dto
     * @property hasExclusiveOffers has exclusive store offers
     * @constructor create a store data object
     */
    data class Store(val storeDto: StoreDto, val hasExclusiveOffers: Boolean) :
        FirebaseManager.AnalyticBundle {
        /**
         * Only storeId and storeHasExclusiveOffers are always present. Each nullable store field
         * is skipped when null rather than written as a null value.
         */
        override fun toBundle(): Bundle = Bundle().apply {
            putLong("storeId", storeDto.id)
            storeDto.name?.let { putString("storeName", it) }
            storeDto.address?.let { putString("storeAddress", it) }
            storeDto.bannerCategoryName?.let { putString("storeBannerName", it) }
            storeDto.provinceName?.let { putString("storeProvinceName", it) }
            storeDto.distance?.let { putFloat("storeDistance", it) }
            putBoolean("storeHasExclusiveOffers", hasExclusiveOffers)
        }

        override val entityName: String get() = "STORE"
    }


    /**
     * Data used to track  the error during login.
     * @property errorCode the login error code
     * @property errorMessage the login error message, truncated to 100 characters in the bundle
     * @constructor create a login error data object
     */
    data class LoginError(val errorCode: String, val errorMessage: String) :
        FirebaseManager.AnalyticBundle {
        override fun toBundle(): Bundle = Bundle().apply {
            putString("errorCode", errorCode)
            // Messages longer than 100 characters are cut to their first 100 UTF-16 chars, so a
            // 250-character message is sent as characters 0 to 99. A message of exactly 100 goes
            // through whole.
            if (errorMessage.length > 100)
                putString("errorMessage", errorMessage.substring(0, 100))
            else putString("errorMessage", errorMessage)
        }

        override val entityName: String get() = "LOGIN_ERROR"
    }


    /**
     * Data used to track a scratch value.
     * @property scratchValue the scratch value
     * @constructor create a scratch value data object
     */
    data class ScratchValue(val scratchValue: String) :
        FirebaseManager.AnalyticBundle {
        override fun toBundle(): Bundle = Bundle().apply {
            putString("value", scratchValue)
        }

        override val entityName: String get() = "SCRATCH_VALUE"
    }


    /**
     * Data used to track the cart items
     * @property cartDto cart dto
     * @property totalPoints total cart points
     * @constructor create a cart data object
     */
    data class Cart(
        val cartDto: CartDto,
        val totalPoints: Int
    ) : FirebaseManager.AnalyticBundle {
        override fun toBundle(): Bundle = Bundle().apply {
            putInt("totalCartPoints", totalPoints)
        }

        override val entityName: String get() = "CART"
    }

    data class SearchProduct(
        val searchText: String,
        val index: Int,
        val product: ProductDto
    ) :
        FirebaseManager.AnalyticBundle {

        override fun toBundle(): Bundle = Bundle().apply {
            putString("searchData", searchText)
            // The clicked product is nested as a whole Bundle under one key, not flattened into
            // this one.
            putBundle("productClickedData", product.toBundle())
            putInt("listPosition", index)
        }

        override val entityName: String get() = "SEARCH_PRODUCT"
    }

    data class Barcode(val barcode: String) :
        FirebaseManager.AnalyticBundle {

        override fun toBundle(): Bundle = Bundle().apply {
            // The key comes from entityName, so the two must change together.
            putString(entityName, barcode)
        }

        override val entityName: String get() = "BARCODE"
    }
}
