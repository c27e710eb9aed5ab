/*
 * Turns numeric strings into a one-row barcode pattern with ZXing, picking a UPC or EAN format
 * from the length and CODE_128 otherwise. encode checks the input, chooseFormat picks the format,
 * encodeWith gets a matrix from MultiFormatWriter, and toBooleanArray copies that matrix's first
 * row.
 */
package com.lannezo.ringringstore.barcode

import com.lannezo.ringringstore.extensions.isDigit
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitArray

class ZxingBarcodeEncoder : BarcodeEncoder {
	private val writer = MultiFormatWriter()

	override fun encode(input: String): BooleanArray {
		// Non-numeric input is replaced by a fixed placeholder text
		if (!isNumeric(input)) {
			return encodeWith("U THR?", defaultFormat)
		}

		val format = chooseFormat(input)
		return try {
			encodeWith(input, format)
		} catch (e: IllegalArgumentException) {
			encodeWith(input, defaultFormat)
		}
	}

	private fun chooseFormat(s: String): BarcodeFormat {
		return when {
			// A 7-digit string starting with 0 or 1, such as 0123456, tries UPC-E. Other 7-digit
			// strings fall through to CODE_128.
			s.length == 7 && (s.first() == '0' || s.first() == '1') -> BarcodeFormat.UPC_E
			s.length == 8 -> BarcodeFormat.EAN_8
			s.length == 12 -> BarcodeFormat.UPC_A
			s.length == 13 -> BarcodeFormat.EAN_13
			else -> defaultFormat
		}
	}

	private fun isNumeric(s: String) = s.isNotBlank() && s.all { it.isDigit() }

	private fun encodeWith(s: String, format: BarcodeFormat): BooleanArray {
		// A width of 0 lets the writer use its minimum width, and a height of 1 yields a single
		// row.
		val encoded = writer.encode(s, format, 0, 1)
		val codeRow: BitArray = encoded.getRow(0, null)
		return toBooleanArray(codeRow)
	}

	private fun toBooleanArray(row: BitArray): BooleanArray {
		val res = BooleanArray(row.size)
		for (i in 0 until row.size) {
			res[i] = row.get(i)
		}
		return res
	}

	companion object {
		private val defaultFormat = BarcodeFormat.CODE_128
	}
}
