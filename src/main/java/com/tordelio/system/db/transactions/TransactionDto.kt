/*
 * Holds one transaction for display. Its amounts and date are paired with a status that carries a
 * colour and a label resource, and a kind that carries a placeholder image. refusedReason is the
 * only mutable field, so it can be set after construction.
 */
package com.tordelio.system.db.transactions

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordelio.R
import java.util.Calendar

data class TransactionDto(
    val transactionCode: String?,
    val imageUrl: String?,
    val date: Calendar,
    val title: String,
    val points: Int,
    val goldenCaps: Int,
    val status: State,
    var refusedReason: String? = null,
    val type: Type
) {

    /**
     * Each state maps to a colour and a label string, and several states share grey or dark green.
     */
    enum class State(@ColorRes val color: Int, @StringRes val title: Int) {
        Requested(R.color.grey, R.string.transaction_state_requested),
        Confirmed(R.color.dark_green, R.string.transaction_state_confirmed),
        Rejected(R.color.red, R.string.transaction_state_rejected),
        Skipped(R.color.grey, R.string.transaction_state_skipped),

        PendingConfirmation(R.color.grey, R.string.transaction_state_pending_confirmation),
        Balanced(R.color.dark_green, R.string.transaction_state_balanced),
        Unlocked(R.color.dark_green, R.string.transaction_state_unlocked),

        /**
         * Hold reuses the Unlocked label, so both states show the same text.
         */
        Hold(R.color.dark_green, R.string.transaction_state_unlocked)
    }

    /**
     * Kinds without an argument, such as UploadBill and Reward, fall back to the receipt image.
     */
    enum class Type(@DrawableRes val placeholderId: Int = R.mipmap.receipt) {
        UploadBill,
        Coupon(R.mipmap.coupon),
        Reward,
        OnBoarding_PostalCode,
        MigrationLifetimeBalance(R.mipmap.monkey),
        MigrationCurrentBalance(R.mipmap.monkey),
        Cashout(R.mipmap.interac_etransfer_big),
        NewProduct(R.mipmap.product_item),
        PromoCode(R.mipmap.coupon),
        MigrationBetaToProd(R.mipmap.monkey),
        AdminBalance(R.mipmap.monkey),
        StreakReward(R.mipmap.streak_img),
        StreakPoints(R.mipmap.streak_img),
        Scratch(R.mipmap.monkey),
        CartProduct(R.mipmap.placeholder_beer)
    }
}
