/*
 * Immutable value pairing a golden caps amount with a status ID.
 */
package com.tordelio.system.db.scratch

data class ScratchPrize(val goldenCaps: Int, val statusID: Int)
