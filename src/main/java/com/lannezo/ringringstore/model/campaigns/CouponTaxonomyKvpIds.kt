/*
 * Holds two Int ids, appTaxonomyKvpId and barcodeTaxonomyKvpId, as one immutable value.
 */
package com.lannezo.ringringstore.model.campaigns

data class CouponTaxonomyKvpIds(
    val appTaxonomyKvpId: Int,
    val barcodeTaxonomyKvpId: Int
)
