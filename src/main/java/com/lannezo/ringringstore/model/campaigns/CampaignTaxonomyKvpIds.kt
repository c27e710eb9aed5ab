package com.lannezo.ringringstore.model.campaigns

/**
 * The store and app ids must always be supplied; only the api id may be omitted.
 */
data class CampaignTaxonomyKvpIds(
    val storeTaxonomyKvpId: Int,
    val appTaxonomyKvpId: Int,
    val apiTaxonomyKvpId: Int = 0 // Default value set to 0
)
