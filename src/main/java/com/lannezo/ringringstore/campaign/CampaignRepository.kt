/*
 * Loads and creates campaigns, pairing each campaign with one of its flights in a CampaignDto that
 * is cached after every successful load or creation. Reads return the cached pair unless skipCache
 * is set; a miss fetches the campaign, then its flights, and caches the result. Creation first
 * syncs store targeting to get an expression id, creates the campaign, fetches it again by oldId,
 * then creates and fetches a flight.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.cache.CampaignCache
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.campaigns.Campaign
import com.lannezo.ringringstore.model.campaigns.CampaignDto
import com.lannezo.ringringstore.model.campaigns.Flight
import io.reactivex.Single

class CampaignRepository(
    private val restApiClient: RestApiRepository,
    private val campaignCache: CampaignCache,
    private val targetingProvider: CampaignSync
) {

    fun getCampaign(
        id: Int,
        skipCache: Boolean = false
    ): Single<CampaignDto> {
        if (!skipCache) {
            val cachedCampaign = campaignCache.get(id)
            if (cachedCampaign != null) {
                return Single.just(cachedCampaign)
            }
        }
        // Only the full pair is cached; if the flight lookup fails, nothing is added.
        return restApiClient.getCampaign(id)
            .flatMap { getFlightAssociatingItWithCampaign(it) }
            .doOnSuccess { campaignCache.add(it) }
    }

    fun createCampaign(campaignDateRange: DateTimeRange, storeId: Int, campaignName: String): Single<CampaignDto> {
        return targetingProvider.syncStoreTargeting(storeId)
            .flatMap { targetingExpressionId ->
                restApiClient.createCampaign(campaignDateRange, storeId, targetingExpressionId, true, campaignName)
                    .flatMap { createdCampaign -> restApiClient.getCampaign(createdCampaign.oldId) }
                    .flatMap { campaign -> createFlight(campaign).map { CampaignDto(campaign, it) } }
            }.doOnSuccess { campaignCache.add(it) }
    }

    private fun createFlight(campaign: Campaign): Single<Flight> {
        // The flight takes the campaign's activePeriod, oldId, userOldId and name, and the create
        // response is replaced by a fresh getFlight on its oldId.
        return restApiClient.createFlight(campaign.activePeriod, campaign.oldId, campaign.userOldId,
            true, campaign.name)
            .flatMap { restApiClient.getFlight(it.oldId) }
    }

    private fun getFlightAssociatingItWithCampaign(campaign: Campaign): Single<CampaignDto> {
        // The flight whose name sorts first is chosen; an empty flight list makes first() throw,
        // so the Single errors.
        return restApiClient.getFlightsByCampaignId(campaign.oldId)
            .map { flights -> flights.sortedBy { it.name }.first() }
            .map { CampaignDto(campaign, it) }
    }
}
