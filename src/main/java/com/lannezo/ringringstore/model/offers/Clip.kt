/*
 * Models one clipped coupon as immutable JSON-mapped data. Every property has a default, so Clip()
 * can be built with no input, and its adapter fills any missing keys from those defaults. The
 * derived flags read status and expiry, and toDiscountInfo pairs discount with currencyCode as
 * Money.
 */
package com.lannezo.ringringstore.model.offers

import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.Money
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Clip(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0,
    @Json(name = "couponOid") val couponOldId: Int = 0,
    @Json(name = "status") val status: String = String.emptyString,
    @Json(name = "favorite") val favorite: Boolean = false,
    @Json(name = "viewServerEventOid") val viewServerEventOldId: Int = 0,
    @Json(name = "clippedOn") val clippedOn: OffsetDateTime = OffsetDateTime.MIN,
    @Json(name = "expiresOn") val expiresOn: OffsetDateTime = OffsetDateTime.MAX,
    @Json(name = "retailerUserOid") val retailerOldId: Int = 0,
    @Json(name = "redeemableAt") val redeemableAt: List<Int> = emptyList(),
    @Json(name = "longDescription") val longDescription: String = String.emptyString,
    @Json(name = "shortDescription") val shortDescription: String = String.emptyString,
    @Json(name = "currencyCode") val currencyCode: String = String.emptyString,
    @Json(name = "discount") val discount: BigDecimal = BigDecimal.ZERO,
    @Json(name = "reimbursementValue") val reimbursementValue: BigDecimal = BigDecimal.ZERO,
    @Json(name = "couponThumbnailUrl") val couponThumbnailUrl: String = String.emptyString
) {
    /**
     * This is an exact, case-sensitive match, so "Redeemed" does not count.
     */
    val isRedeemed
        get() = status == "redeemed"

    /**
     * True when expiresOn is before the current clock or status is "expired". With the MAX default
     * the date test never passes, so only status decides.
     */
    val isExpired
        get() = expiresOn.isBefore(OffsetDateTime.now()) || status == "expired"

    /**
     * The amount and the code are passed through unchanged; an absent currencyCode gives Money an
     * empty code.
     */
    fun toDiscountInfo(): Money {
        return Money(discount, currencyCode)
    }
}
