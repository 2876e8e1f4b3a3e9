/*
 * Room entity holding one redemption's cart offers, picture URIs, store and products, keyed by a
 * caller-supplied id since autoGenerate is off.
 */
package com.tordelio.system.db.redemption

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.stores.StoreDto

@Entity(tableName = RedemptionModel.TABLE_NAME)
data class RedemptionModel(
    @PrimaryKey(autoGenerate = false) val id: Long,
    val cart: List<CartOfferDto>,
    val pictureUris: List<Uri>,
    val store: StoreDto,
    val products: List<ProductDto>
){
    companion object {
        const val TABLE_NAME = "redemption_model"
    }
}
