/*
 * Builds the campaign entries for an id by chaining REST calls: campaigns, then their flights,
 * then a coupon count per flight, then ads-goal and enabled counts for flights that have coupons.
 * Each stage is a private method handed to an RxJava operator through KotlinFunctionAdapter. The
 * small predicate and mapper objects filter lists or copy values between stages. CampaignData is
 * changed only with copy, so each stage returns new entries rather than changing the ones it
 * received.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.model.campaigns.AdsGoal
import com.lannezo.ringringstore.model.campaigns.Campaign
import com.lannezo.ringringstore.model.campaigns.CampaignDto
import com.lannezo.ringringstore.model.campaigns.Flight
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class CampaignDataSource(restApiClient: RestApiRepository) {
    private val restApiClient = restApiClient

    fun getCampaignData(id: Int)
            : Single<List<CampaignData>> {
        // Each filter yields a Maybe, and a failed check completes it empty. flatMapPublisher then
        // emits nothing and toList gives an empty list, which still reaches
        // updateNonEmptyCampaignsValue.
        return restApiClient.getCampaigns(id)
            .filter(NonEmptyListPredicate)
            .flatMapSingleElement(KotlinFunctionAdapter(this::getFlightsForCampaigns))
            .filter(NonEmptyCampaignDataPredicate)
            .map(EnabledCampaignDataFilter)
            .filter(NonEmptyCampaignDataListPredicate)
            .flatMapPublisher(KotlinFunctionAdapter(this::getCouponCountForCampaignData))
            .toList()
            .flatMap(KotlinFunctionAdapter(this::updateNonEmptyCampaignsValue))
    }

    private fun getFlightsForCampaigns(campaigns: List<Campaign>): Single<List<CampaignData>> {
        // All flights are fetched in one call keyed by the campaigns' oldId values, and
        // buildCampaignData pairs them back by the same key.
        val campaignIds: List<Int> = campaigns.map { it.oldId }

        return restApiClient.getFlightsByCampaignIds(campaignIds)
            .map { this.buildCampaignData(it, campaigns) }
    }

    /**
     * Only entries with at least one coupon get ads-goal values. The others, and any entry whose
     * ads goal is not returned, come back unchanged through CampaignValueUpdater.
     */
    private fun updateNonEmptyCampaignsValue(campaigns: List<CampaignData>): Single<List<CampaignData>> {
        val campaignsWithCoupons: List<CampaignData> = campaigns.filter { it.couponCount > 0 }

        return getCampaignsValue(campaignsWithCoupons)
            .map(CampaignValueUpdater(campaigns))
    }

    private fun getCampaignsValue(campaigns: List<CampaignData>): Single<List<CampaignData>> {
        // distinct means a goal shared by several campaigns is requested once;
        // AdsGoalCampaignMapper then copies it onto every matching entry.
        val adsGoalIds = campaigns.map { it.campaign.campaign.adsGoalOldId }.distinct()

        return restApiClient.getAdsGoals(*adsGoalIds.toIntArray())
            .filter(NonEmptyAdsGoalsPredicate)
            .map(AdsGoalCampaignMapper(campaigns))
            .flatMapPublisher(KotlinFunctionAdapter(this::getEnabledCouponCountForCampaignData))
            .toList()
    }

    /**
     * One count request per entry. mergeDelayError runs them together, emits results in completion
     * order rather than list order, and reports an error only after all requests finish.
     */
    private fun getCouponCountForCampaignData(campaignDataList: List<CampaignData>): Flowable<CampaignData> {
        val requests = campaignDataList.map { campaignData ->
            restApiClient.countCouponsForFlights(campaignData.campaign.flight.oldId)
                .map(CouponCountMapper(campaignData))
        }

        return Single.mergeDelayError(requests)
    }

    /**
     * Same fan-out as getCouponCountForCampaignData, but fills enabledCouponCount from
     * countEnabledFlights.
     */
    private fun getEnabledCouponCountForCampaignData(campaignDataList: List<CampaignData>): Flowable<CampaignData> {
        val requests = campaignDataList.map { campaignData ->
            restApiClient.countEnabledFlights(campaignData.campaign.flight.oldId)
                .map(EnabledCouponCountMapper(campaignData))
        }

        return Single.mergeDelayError(requests)
    }

    private fun buildCampaignData(
        flights: List<Flight>,
        campaigns: List<Campaign>
    ): List<CampaignData> {
        val campaignsByOldId = campaigns.associateBy { it.oldId }
        // "auto-clip" flights are left out
        return flights
            .filterNot { it.name == "auto-clip" }
            .map {
                // !! throws when a flight names a campaign oldId absent from the fetched
                // campaigns; inside the Single's map this becomes an error on that Single.
                val campaign = campaignsByOldId[it.campaignOldId]!!
                CampaignData(CampaignDto(campaign, it))
            }
    }

    private object NonEmptyListPredicate : Predicate<List<Campaign>> {
        override fun test(t: List<Campaign>): Boolean {
            return !t.isEmpty()
        }
    }

    private object NonEmptyCampaignDataPredicate : Predicate<List<CampaignData>> {
        override fun test(t: List<CampaignData>): Boolean {
            return t.isNotEmpty()
        }
    }

    /**
     * Drops entries whose flight is disabled; NonEmptyCampaignDataListPredicate then ends the
     * chain early if none remain.
     */
    private object EnabledCampaignDataFilter : Function<List<CampaignData>, List<CampaignData>> {
        override fun apply(campaignDataList: List<CampaignData>): List<CampaignData> {
            return campaignDataList.filter { it.campaign.flight.enabled }
        }
    }

    private object NonEmptyCampaignDataListPredicate : Predicate<List<CampaignData>> {
        override fun test(t: List<CampaignData>): Boolean {
            return t.isNotEmpty()
        }
    }

    private class AdsGoalCampaignMapper(private val campaignDataList: List<CampaignData>) :
        Function<List<AdsGoal>, List<CampaignData>> {
        override fun apply(adsGoalsList: List<AdsGoal>): List<CampaignData> {
            // A goal that matches no entry adds nothing. For example, clips 10 and redemptions 3
            // give redeemedCount 3 and clipCount 13.
            return adsGoalsList.flatMap { goal ->
                campaignDataList.filter { it.campaign.campaign.adsGoalOldId == goal.oldId }
                    .map { campaignData ->
                        campaignData.copy(
                                redeemedCount = goal.redemptions,
                                clipCount = goal.clips + goal.redemptions
                        )
                    }
            }
        }
    }

    private object NonEmptyAdsGoalsPredicate : Predicate<List<AdsGoal>> {
        override fun test(t: List<AdsGoal>): Boolean {
            return t.isNotEmpty()
        }
    }
    private class CouponCountMapper(private val campaignData: CampaignData):
        Function<Int, CampaignData> {
        override fun apply(t: Int): CampaignData {
            return campaignData.copy(couponCount = t)
        }
    }

    private class EnabledCouponCountMapper(private val campaignData: CampaignData):
        Function<Int, CampaignData> {
        override fun apply(t: Int): CampaignData {
            return campaignData.copy(enabledCouponCount = t)
        }
    }

    // Replaces each original entry with its updated counterpart, if there is one
    private class CampaignValueUpdater(private val campaignDataList: List<CampaignData>) :
        Function<List<CampaignData>, List<CampaignData>> {
        override fun apply(updatedList: List<CampaignData>): List<CampaignData> {
            // Keeps the order and length of the original list; entries match by campaign and flight oldId.
            return campaignDataList.map { original ->
                updatedList.firstOrNull {
                    it.campaign.campaign.oldId == original.campaign.campaign.oldId &&
                        it.campaign.flight.oldId == original.campaign.flight.oldId
                } ?: original
            }
        }
    }
}
