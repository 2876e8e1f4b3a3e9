/*
 * Reports receipt redemptions to the Facebook app-events logger as purchases in Canadian dollars;
 * init must run before any logging.
 */
package com.tordelio.system.managers

import android.content.Context

import com.facebook.appevents.AppEventsLogger

import java.math.BigDecimal
import java.util.Currency

object FacebookManager {

    private lateinit var facebookLogger: AppEventsLogger

    fun init(context: Context): FacebookManager {
        facebookLogger = AppEventsLogger.newLogger(context)
        return this
    }

    fun logReceiptRedemption(totalPoints: Int) {
        // Points become dollars: 250 gives 2.5, parsed from the string "2.5" to avoid
        // binary-fraction digits.
        val purchaseAmount = BigDecimal((totalPoints.toDouble()/100).toString())
        facebookLogger.logPurchase(purchaseAmount, Currency.getInstance("CAD"))
    }
}
