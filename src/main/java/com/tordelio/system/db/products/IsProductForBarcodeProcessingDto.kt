/*
 * Carries a single ProcessStatus that describes a barcode's processing state.
 */
package com.tordelio.system.db.products

class IsProductForBarcodeProcessingDto(val status: ProcessStatus)
