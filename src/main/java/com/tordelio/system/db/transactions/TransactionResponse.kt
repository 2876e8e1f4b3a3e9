/*
 * Pairs a list of transactions with a total count and holds no logic.
 */
package com.tordelio.system.db.transactions

class TransactionResponse(
    val items: List<TransactionDto>,
    val total: Int
)
