/*
 * Room table row for a promo code. Dates are stored as ISO strings and the status is stored
 * through a type converter, which Room needs for the enum column. The DTO constructor is the path
 * from network data into this table. It swaps every nullable DTO field for a default, so no row
 * ever holds a null. Fields keeps the column names in one place for the annotations and for any
 * queries that use them.
 */
package com.tordelio.system.db.promocode

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tordelio.modules.tools.toISOString

@Entity(tableName = PromocodeModel.TABLE_NAME)
class PromocodeModel(
    @PrimaryKey @ColumnInfo(name = Fields.ID) val id: Long,
    @ColumnInfo(name = Fields.CODE) val code: String,
    @ColumnInfo(name = Fields.VALUE) val value: Int,
    @ColumnInfo(name = Fields.EFFECTIVE_START_DATE) val effectiveStartDate: String,
    @ColumnInfo(name = Fields.EFFECTIVE_END_DATE) val effectiveEndDate: String,
    @ColumnInfo(name = Fields.REMAINING_QUANTITY) val remainingQty: Int,
    @ColumnInfo(name = Fields.IMAGE_URL) val imageUrl: String,
    @ColumnInfo(name = Fields.STATUS) val promoCodeStatus: PromocodeDto.Status
) {
    /**
     * These are the column names; they may differ from the JSON keys, for example remaining_qty
     * here against remaining_quantity in the DTO.
     */
    object Fields {
        const val ID = "id"
        const val CODE = "code"
        const val VALUE = "value"
        const val EFFECTIVE_START_DATE = "effective_start_date"
        const val EFFECTIVE_END_DATE = "effective_end_date"
        const val REMAINING_QUANTITY = "remaining_qty"
        const val IMAGE_URL = "image_url"
        const val STATUS = "status"
    }

    /**
     * Null value becomes 0, a null image URL becomes "", and a null status becomes Unknown. A DTO
     * with a null status therefore comes back from storage with status Unknown and isValid false.
     */
    constructor(dto: PromocodeDto): this(
        id = dto.id,
        code = dto.code,
        value = dto.value ?: 0,
        effectiveStartDate = dto.effectiveStartDate.toISOString(),
        effectiveEndDate = dto.effectiveEndDate.toISOString(),
        remainingQty = dto.remainingQty,
        imageUrl = dto.imageURL ?: "",
        promoCodeStatus = dto.promoCodeStatus ?: PromocodeDto.Status.Unknown
    )

    companion object {
        const val TABLE_NAME = "promocode_model"
    }
}
