/*
 * Holds two nullable counts, confirmed and pending, both defaulting to zero.
 */
package com.tordelio.system.db.goldencaps

data class GoldenCaps(val confirmed: Int? = 0, val pending: Int? = 0) {
}
