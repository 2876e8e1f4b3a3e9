/*
 * Holds one streak record stored in the streak_model table, with Fields giving the column name for
 * each property. From endDate it derives a removal date 30 days later, and the delay until a
 * notification 48 hours before that date. Equality and hashing use the same subset of properties,
 * so records that differ only in local flags count as equal.
 */
package com.tordelio.system.db.streak

import com.tordelio.modules.tools.ISOStringToCalendar
import java.io.Serializable
import java.util.Calendar

data class StreakModel(
    var id: Long?=null,
    var name: String = "",
    var description: String = "",
    var imageName: String = "",
    var imageURL: String = "",
    var startDate:String = "",
    var endDate: String? = null,
    var maxStep: Int? = null,
    var nbUserSteps: Int? = null,
    var minAmount: Float? = null,
    var brandId: Long? = null,
    var productId: Long? = null,
    var bannerId: Long? = null,
    var bannerName: String? = null,
    var merchantId: Long? = null,
    var createdDate: String? = null,
    var createdBy: String? = null,
    var updatedDate: String? = null,
    var updatedBy: String? = null,
    var isDeleted: Boolean = false,
    var displayOrder: Int? = null,
    var remainingQty: Int = -1,
    var hasBeenSeen: Boolean = false,

    var isNotificationSent: Boolean = false
): Serializable {

    companion object {
        const val TABLE_NAME = "streak_model"
    }

    /**
     * Column names are snake_case forms of the property names. Some differ in case, such as
     * imageURL stored as image_url.
     */
    object Fields {
        const val id = "id"
        const val name = "name"
        const val description="description"
        const val imageName = "image_name"
        const val imageUrl = "image_url"
        const val startDate = "start_date"
        const val endDate = "end_date"
        const val maxStep = "max_step"
        const val nbUserSteps = "nb_user_steps"
        const val minAmount = "min_amount"
        const val brandId = "brand_id"
        const val productId = "product_id"
        const val bannerId = "banner_id"
        const val bannerName = "banner_name"
        const val merchantId = "merchant_id"
        const val createdDate = "created_date"
        const val createdBy = "created_by"
        const val updatedDate = "updated_date"
        const val updatedBy = "updated_by"
        const val isDeleted = "is_deleted"
        const val displayOrder = "display_order"
        const val remainingQty = "remaining_qty"
        const val hasBeenSeen = "has_been_seen"
        const val isNotificationSent = "is_notification_sent"
    }

    /**
     * Computed once, when the object is built. Assigning endDate afterwards does not update it.
     * Stays null when endDate is null.
     */
    val expiredRemoveDate: Calendar? = endDate?.let {
        val cal = ISOStringToCalendar(it)
        cal.add(Calendar.DAY_OF_MONTH, 30)
        cal
    }

    /**
     * Returns the milliseconds from now until 28 days after endDate, which is 30 days forward and
     * then 48 hours back. For example, if endDate is the 1st and now is the 20th, the result is
     * about 9 days in milliseconds. It returns 0 when that moment has passed, and null when the
     * notification was already sent or there is no endDate.
     */
    fun getNotificationTime(): Long?{
        return if (isNotificationSent || endDate == null) {
            null
        }else{
            val date = ISOStringToCalendar(endDate!!)
            date.add(Calendar.DAY_OF_MONTH, 30)
            date.add(Calendar.HOUR, -48)
            val timeToWait = date.timeInMillis - System.currentTimeMillis()
            if (timeToWait < 0) 0
            else timeToWait
        }
    }

    // isDeleted, displayOrder, hasBeenSeen and isNotificationSent are not compared
    override fun equals(other: Any?): Boolean {
        if (other is StreakModel) {
            return id == other.id && name == other.name && description == other.description
                    && imageName == other.imageName && imageURL == other.imageURL
                    && startDate == other.startDate && endDate == other.endDate
                    && maxStep == other.maxStep && nbUserSteps == other.nbUserSteps
                    && minAmount == other.minAmount && brandId == other.brandId
                    && productId == other.productId && bannerId == other.bannerId
                    && bannerName == other.bannerName && merchantId == other.merchantId
                    && createdDate == other.createdDate && createdBy == other.createdBy
                    && updatedDate == other.updatedDate && updatedBy == other.updatedBy
                    && remainingQty == other.remainingQty
        }
        // For any other type this uses Any's identity check, which yields false.
        return super.equals(other)
    }

    /**
     * Hashes the same properties that equals compares, in a list, so equal records get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return listOf(
            id, name, description, imageName, imageURL, startDate, endDate, maxStep,
            nbUserSteps, minAmount, brandId, productId, bannerId, bannerName, merchantId,
            createdDate, createdBy, updatedDate, updatedBy, remainingQty
        ).hashCode()
    }

}
