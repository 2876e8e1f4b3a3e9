/*
 * Builds the observable cart. Each emission of the live cart query starts an IO coroutine that
 * looks up each row's promocode or offer and marks rows whose offer fails the validity check. It
 * then orders promocodes first and posts the list. A generation counter drops the results of older
 * runs, and a second helper lists the offer keys of all cart rows.
 */
@file:JvmName("CartDaoKt")

package com.tordelio.system.db.cart

import androidx.lifecycle.MediatorLiveData

import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.promocode.PromocodeDto
import com.tordelio.system.managers.OfferManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * MediatorLiveData follows its source only while it has active observers, so the cart list is
 * built only while the result is observed.
 */
fun CartDao.allCartItems(): MediatorLiveData<List<CartOfferDto>> {
    val mediatorLiveData = MediatorLiveData<List<CartOfferDto>>()
    val latest = AtomicInteger()
    mediatorLiveData.addSource(findAllCartItemsLive()) { source ->
        val offerDtoList = mutableListOf<CartOfferDto>()

        // The number is taken before launching. If emissions 1 and 2 start runs 1 and 2 and run 1
        // ends last, latest is 2, so run 1's list is dropped.
        val generation = latest.incrementAndGet()
        // Earlier runs are not cancelled; they finish and are filtered only when posting.
        CoroutineScope(Dispatchers.IO).launch{
            //carrega itens pendentes
            source.forEach { item ->
                val offerId = item.offerId
                val couponType = item.offerCouponType
                // Rows missing either key are left out of the list without notice.
                if (offerId != null && couponType != null) {
                    when (couponType) {
                        OfferModel.CouponType.Promocode -> {
                            // A row whose promocode no longer exists is skipped. A promocode
                            // always counts as quantity 1, whatever the row stores.
                            val promocodeModel = getPromocodeById(offerId) ?: return@forEach
                            val promoDto = PromocodeDto(promocodeModel)
                            offerDtoList.add(CartOfferDto(promoDto, 1, promoDto.isExpired, item.createdDate))
                        }
                        else -> {
                            val offerModel = findOfferByIdAndCouponType(offerId, couponType)
                            val offerDto = offerModel?.toDetailDto()

                            if (offerDto != null) {
                                // Only rows not yet marked are checked, so a row that once failed
                                // stays expired even if the offer becomes valid again.
                                if (!item.isExpired && !OfferManager.isCouponValid(offerDto)) {
                                    // The flag is only ever set here, never cleared. Writing it
                                    // back makes the cart table emit again, so it is written once.
                                    item.isExpired = true
                                    update(item)
                                }
                                // Expired offers stay in the list, carrying the flag, instead of
                                // being dropped.
                                offerDtoList.add(CartOfferDto(offerDto, item.quantity, item.isExpired, item.createdDate))
                            }
                        }
                    }
                }
            }

            // adiciona primeiro os promocodes (mais recentes primeiro) e depois os demais cupons, por data crescente
            val sortedList = mutableListOf<CartOfferDto>()
            // Dates come from the cart rows, so a promocode added later appears above one added
            // earlier.
            val promoCoupons = offerDtoList.filter { it.offerDetailDto?.couponType == OfferModel.CouponType.Promocode }.sortedByDescending { it.createdDate }
            sortedList.addAll(promoCoupons)
            // Other coupons go oldest first: rows added at 10:00 and 09:00 are listed 09:00 then
            // 10:00.
            val normalCoupons = offerDtoList.filter { it.offerDetailDto != null && it.offerDetailDto?.couponType != OfferModel.CouponType.Promocode }.sortedBy { it.createdDate }
            sortedList.addAll(normalCoupons)

            // Only the latest emission's list is posted, so an older run finishing late cannot
            // overwrite it.
            synchronized(latest) {
                // postValue is used because this runs off the main thread.
                if (generation == latest.get()) mediatorLiveData.postValue(sortedList)
            }
        }

    }
    return mediatorLiveData

}

/**
 * Rows with a null id or coupon type are dropped. The query is not suspend, so it blocks the
 * calling thread.
 */
fun CartDao.findAllCartItemOfferIds(): List<Pair<Long,OfferModel.CouponType>>{
    return findAllCartItems().filter {
      cart -> cart.offerId != null && cart.offerCouponType != null
    }.map { it.offerId!! to it.offerCouponType!! }
}
