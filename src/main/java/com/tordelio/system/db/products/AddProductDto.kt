package com.tordelio.system.db.products

/**
 * Object to save a new unknown product.
 *
 */
class AddProductDto(
  val barCode: String,
  val brewerName: String,
  val productName: String,
  val alcoholPercent: Float
)
