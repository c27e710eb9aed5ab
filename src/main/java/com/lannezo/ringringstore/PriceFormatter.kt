/*
 * Builds price text in the Indian numbering style and an HTML snippet that announces a product's
 * combined discount. buildSaveText adds the two discounts and formats the total with formatPrice
 * for INR or with Money.format otherwise. It then appends the product name, plus the optional net
 * content and unit, inside colored font tags.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.campaigns.Product
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class PriceFormatter {
    companion object {
        fun buildSaveText(product: Product, appDiscount: Money, storeDiscount: Money) : String {
            // The sum's isoCurrencyCode picks the formatting branch below.
            val totalDiscount = appDiscount + storeDiscount

            val sb = StringBuilder()
                    .append("<big>") // BIG
                    .append("<font color =\"#2ecc71\">") // BEGIN color
                    .append("Save")
                    .append(' ')
                    .append(
                            when (totalDiscount.isoCurrencyCode) {
                                "INR" -> formatPrice(totalDiscount.value, true)
                                else -> totalDiscount.format(true)
                            }
                    )
                    .append(' ')
                    .append("off MRP")
                    .append("</font>") // END color
                    .append("</big>") // END BIG
                    .append("<br />")
                    .append("<font color=\"#7c7c7c\">") // BEGIN color
                    .append(product.name)

            // The comma and the grey "on" part appear only when content or unit is present, giving
            // for example "Milk," then "on 500 ml".
            if (product.netContent != null || product.measurementUnit != null) {
                sb.append(',')
                        .append("</font>") // END color
                        .append(' ')
                        .append("<font color=\"#9e9e9e\">") // BEGIN color
                        .append("on")

                if (product.netContent != null) {
                    sb.append(' ')
                            .append(product.netContent)
                }

                if (product.measurementUnit != null) {
                    sb.append(' ')
                            .append(product.measurementUnit)
                }
            }

            // Closes whichever font tag is still open: either the name's tag or the "on" tag
            // opened above.
            sb.append("</font>") // END color

            return sb.toString()
        }

        fun formatPrice(value: BigDecimal, withSymbol: Boolean) : String {
            val result = StringBuilder()

            if (withSymbol) {
                result.append('\u20B9').append(' ')
            }

            // toBigInteger drops the fraction without rounding, so 1234567.89 yields the digits
            // 1234567.
            val integer = value.toBigInteger().toString()
            val integerPartLength = integer.length

            if (integerPartLength <= 3) {
                // no complex grouping
                result.append(integer)
            } else {
                // last three digits as one group, the digits before them in groups of two
                val suffix = integer.takeLast(3)
                val prefix = integer.dropLast(3)
                // Reversing, chunking by two from the right and reversing back groups the prefix
                // from the left: 1234567 has prefix 1234, which gives chunks 12 and 34 and the
                // output 12,34,567.
                prefix.reversed().chunked(2, { it.reversed() }).reversed().forEach { result.append(it).append(',') }
                result.append(suffix)
            }

            // decimal part is manually split
            val formatter = DecimalFormat().apply { minimumFractionDigits = 2 }
            // Rounding down keeps the integer part printed above unchanged, so 9.999 shows .99
            // instead of carrying over; takeLast(2) keeps only the two fraction digits.
            val fraction = formatter.format(value.setScale(2, RoundingMode.DOWN)).takeLast(2)

            result.append('.').append(fraction)
            return result.toString()
        }
    }
}
