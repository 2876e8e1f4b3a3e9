/*
 * Tests the promo-code flow of the redeem review screen in a logged-in app. One test puts two
 * offers in the cart and types a code into the review form. It then checks that exactly one promo
 * row reaches the cart database and the offer list, and that entering the code again is refused.
 * The other test asks RedeemReviewViewModel directly about codes that must be refused. Both tests
 * share the refusal helper, which reads the error pair from a getPromocode result, and
 * promoRowsInCart, which counts Promocode rows through the cart DAO.
 */
package com.tordelio.modules.home.redeem

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.viewmodels.CartViewModel.PROMO_ERROR
import com.tordelio.modules.viewmodels.RedeemReviewViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferModel
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import com.tordelio.stubs.robolectric.ManifestProvidersRunner

/** Promo codes: one entered on the review screen joins the cart; dates, stock and the cart refuse others. */
@RunWith(ManifestProvidersRunner::class)
class RedeemPromoCodeTest : LoggedInAppTest() {

    /**
     * Returns the refusal as an (error, message resource) pair so each case needs one
     * assertEquals; the two !! make the test fail with a NullPointerException when the result has
     * no second part.
     */
    private fun refusal(code: String): Pair<PROMO_ERROR, Int> {
        val result = RedeemReviewViewModel().getPromocode(code)
        // The result is read only once its value is non-null, and the code itself serves as the
        // wait's label.
        waitUntil(code) { result.value != null }
        return result.value!!.second!!.let { it.error to it.messageId }
    }

    /**
     * Counts only Promocode rows, so offers put in the cart do not count; the DAO read is wrapped
     * in io.
     */
    private fun promoRowsInCart() =
        io { TordeLioManagers.tordeLioDatabase.cartDao.findAllCartItems() }.count { it.offerCouponType == OfferModel.CouponType.Promocode }

    @Test
    fun validCodeEnteredOnTheReviewJoinsTheCartOnce() {
        // Offers 101 and 104 go into the cart before the screen opens, so the review has items to
        // apply a code to; !! fails the test at once if either offer is missing.
        io { runBlocking { listOf(101L, 104L).forEach { TordeLioManagers.cartManager.addOfferToCart(TordeLioManagers.offerManager.getOfferById(it)!!) } } }
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemReviewFragment)
        val view = current(redeem)!!.requireView()
        // The title row is clicked before the input is filled and the apply button pressed, in the
        // order a user would follow.
        view.findViewById<android.view.View>(R.id.cart_promo_code_title_layout).performClick()
        // Typed in lower case; the later refusal of "BIENVENUE" as already in the cart shows the
        // code is matched regardless of case.
        view.findViewById<TextView>(R.id.cart_promo_code_input).text = "bienvenue"
        view.findViewById<Button>(R.id.cart_apply_promocode_button).performClick()
        waitUntil("promo code in the cart") { promoRowsInCart() == 1 }
        val list = view.findViewById<RecyclerView>(R.id.offers_list)
        // The list is laid out at 320x2000 on each poll so it creates its child views; three rows
        // are the two offers plus the promo code.
        waitUntil("the offers and the promo code listed") { list.layout(0, 0, 320, 2000); list.childCount == 3 }
        // the ordinary offer keeps its − / + when the rows are listed again; the promo code and the Liberty offer have none
        assertEquals(1, (0 until 3).count { list.getChildAt(it).findViewById<View>(R.id.cart_button_container).isShown })
        assertEquals(PROMO_ERROR.ALREADY_IN_CART to R.string.error_promocode_already_in_cart, refusal("BIENVENUE"))
    }

    @Test
    fun codesOutsideTheirDatesOrStockOrUnknownAreRefused() {
        // Expired, not started and sold out all give UNAVAILABLE and differ only by their message
        // string, while an unknown code gives NOT_FOUND.
        assertEquals(PROMO_ERROR.UNAVAILABLE to R.string.error_promocode_expired, refusal("HIVER2021"))
        assertEquals(PROMO_ERROR.UNAVAILABLE to R.string.error_promocode_not_started, refusal("FUTUR"))
        assertEquals(PROMO_ERROR.UNAVAILABLE to R.string.error_promocode_unavailable, refusal("EPUISE"))
        assertEquals(PROMO_ERROR.NOT_FOUND to R.string.error_promocode_not_found, refusal("NOPE"))
        // None of the refused codes leaves a promo row in the cart.
        assertEquals(0, promoRowsInCart())
    }
}
