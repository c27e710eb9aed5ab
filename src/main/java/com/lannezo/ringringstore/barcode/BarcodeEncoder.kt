package com.lannezo.ringringstore.barcode

/**
 * Contract for turning a text value into one barcode row held as booleans.
 */
interface BarcodeEncoder {
	fun encode(input: String): BooleanArray
}
