/*
 * Contract for suspending scratch collect and redeem calls, whose results may be null.
 */
package com.tordelio.system.repositories

import com.tordelio.system.db.scratch.ScratchPrize

interface ScratchWinRepository {
    suspend fun collectScratch(): String?
    suspend fun redeemScratch(): ScratchPrize?
}
