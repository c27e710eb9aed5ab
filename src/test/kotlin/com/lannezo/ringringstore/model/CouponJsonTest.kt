/*
 * Checks Coupon JSON parsing with a Moshi built from the same adapters, in the same order, as the
 * app's definition. The Robolectric runner uses a plain Application instead of the app's own
 * class. The first test expects the backend's keys to map onto Coupon properties, an unknown
 * nested key to be skipped, a date-only activeTo to read as midnight UTC, and a missing expiresOn
 * to default to OffsetDateTime.MAX. The second test expects an explicit null for the required name
 * to make fromJson return null.
 */
package com.lannezo.ringringstore.model

import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.moshi.IgnoringJsonAdapter
import com.lannezo.ringringstore.moshi.MoshiBigDecimalAdapter
import com.lannezo.ringringstore.moshi.MoshiOffsetDateTimeAdapter
import com.lannezo.ringringstore.moshi.MoshiSerializer
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CouponJsonTest {
    // The adapters the app's MoshiDefinition registers, in its order
    private val serializer = MoshiSerializer(Moshi.Builder()
        .add(IgnoringJsonAdapter.FACTORY)
        .add(MoshiBigDecimalAdapter())
        .add(MoshiOffsetDateTimeAdapter())
        .build())
    /**
     * Moshi needs the generic List<Coupon> spelled out as a parameterized type to choose the
     * element adapter.
     */
    private val couponList = Types.newParameterizedType(List::class.java, Coupon::class.java)

    @Test
    fun readsCouponsAsTheBackendSendsThem() {
        // The keys differ from the property names: oid is read into oldId and discount into
        // discountValue.
        val coupons: List<Coupon>? = serializer.fromJson("""[{"oid":601,"flightOid":511,"name":"Tea",
            "discount":"1.50","currencyCode":"GBP","activeFrom":"2026-12-01T00:00:00Z","activeTo":"2026-12-15",
            "enabled":true,"redeemableAt":[101],"unknownKey":{"a":1}}]""", couponList)

        val coupon = coupons!!.single()
        assertEquals(601, coupon.oldId)
        assertEquals(BigDecimal("1.50"), coupon.discountValue)
        assertEquals(OffsetDateTime.of(2026, 12, 1, 0, 0, 0, 0, ZoneOffset.UTC), coupon.activeFrom)
        // activeTo is sent as a plain date, yet it is expected as that day's midnight at UTC.
        assertEquals(OffsetDateTime.of(2026, 12, 15, 0, 0, 0, 0, ZoneOffset.UTC), coupon.activeTo)
        assertEquals(listOf(101), coupon.redeemableAt)
        // The JSON has no expiry key, so the value must come from the model's default.
        assertEquals(OffsetDateTime.MAX, coupon.expiresOn)
    }

    @Test
    fun explicitNullForARequiredFieldIsNotRead() {
        // The whole list comes back null, with no exception and no partial result.
        assertNull(serializer.fromJson<List<Coupon>>("""[{"oid":601,"name":null}]""", couponList))
    }
}
