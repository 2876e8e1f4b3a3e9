package com.tordelio.system.db.products

/**
 * Status of a barCode processing.
 *
 */
enum class ProcessStatus {

    /**
     * BarCode was already sent.
     */
    AlreadySubmitted,

    /**
     * BarCode was never sent.
     */
    NotExist,

    /**
     * API is telling the user is doing too many requests.
     */
    TooManyRequests,

    Unknown
}
