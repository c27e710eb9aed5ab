/*
 * Creates targeting expression elements on a remote REST API by chaining RxJava Singles, where
 * each request uses an id taken from the previous response. Store and placement sync first resolve
 * taxonomy key-value ids through a publisher, placement and scan lookup chain. They then add
 * elements to the expression returned by getTargetingExpressions. Element sync copies a list of
 * existing elements onto that expression one at a time. Each public method emits an expression old
 * id, and any failed call ends its chain with an error.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.model.campaigns.CampaignTaxonomyKvpIds
import com.lannezo.ringringstore.model.campaigns.CouponTaxonomyKvpIds
import com.lannezo.ringringstore.model.campaigns.RrScan
import com.lannezo.ringringstore.model.campaigns.TargetingExpression
import com.lannezo.ringringstore.model.campaigns.TargetingExpressionElement
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Provides initial synchronization to create the targeting expressions on campaigns/placements
 */
class CampaignSync(private val restApiClient: RestApiRepository) {

    /**
     * Resolves the store's taxonomy id, then the in-app and API ids in turn, collecting them into
     * one CampaignTaxonomyKvpIds. The copy keeps the first two ids and fills in apiTaxonomyKvpId.
     */
    fun syncStoreTargeting(storeId: Int): Single<Int> {
        return restApiClient.getStore(storeId)
                .flatMap { store -> loadRingRingTaxonomyOid()
                        .map { CampaignTaxonomyKvpIds(store.taxonomyKvpId, it) } }
                .flatMap { ids -> loadApiXaosTaxonomyOid()
                        .map { ids.copy(apiTaxonomyKvpId = it) } }
                .flatMap { createCampaignTargeting(it) }
    }

    /**
     * Needs only the in-app taxonomy id; the placement id is passed into CouponTaxonomyKvpIds as
     * its second value.
     */
    fun syncPlacementTargeting(placementId: Int): Single<Int> {
        return loadRingRingTaxonomyOid()
                .map { CouponTaxonomyKvpIds(it, placementId )}
                .flatMap { createPlacementTargeting(it) }
    }

    fun syncTargetingElements(targetingExpressionId:Int): Single<Int> {
        return restApiClient.getTargetingExpressionElements(targetingExpressionId)
                .flatMap { createElementChain(it) }
    }

    /**
     * Runs three dependent lookups: the publisher by slug, its placement by name, then the scan by
     * the placement's oldId. The result is the scan's taxonomyKvpOid.
     */
    private fun loadRingRingTaxonomyOid(): Single<Int> {
        return restApiClient.getPublisher("aintu-ringring")
                .flatMap { publisher -> restApiClient.getPlacement(publisher.id, "in-app-store") }
                .flatMap { placement -> restApiClient.getRrScan( placement.oldId) }
                .map(RingRingScanIdMapper)
    }

    /**
     * Follows the same chain as loadRingRingTaxonomyOid but with another publisher and placement
     * name.
     */
    private fun loadApiXaosTaxonomyOid(): Single<Int> {
        return restApiClient.getPublisher("aintu-api-xaos")
                .flatMap { publisher -> restApiClient.getPlacement(publisher.id, "in-api-autoapply") }
                .flatMap { placement -> restApiClient.getRrScan(placement.oldId) }
                .map(ApiXaosScanIdMapper)
    }

    /**
     * The first element uses the expression's oldId with clause 1. Each later call takes the user
     * and expression ids from the element created before it, so the calls run strictly in
     * sequence. The store id goes in clause 1, and the app and API ids go in clause 2.
     */
    private fun createCampaignTargeting(taxonomyKvpIds:CampaignTaxonomyKvpIds): Single<Int> {
        return restApiClient.getTargetingExpressions()
                .flatMap { restApiClient.createTargetingExpressionElement(it.userOldId, it.oldId, taxonomyKvpIds.storeTaxonomyKvpId,1, false) }
                .flatMap { restApiClient.createTargetingExpressionElement(it.userOldId, it.targetingExpressionOldId, taxonomyKvpIds.appTaxonomyKvpId, 2, false) }
                .flatMap { restApiClient.createTargetingExpressionElement(it.userOldId, it.targetingExpressionOldId, taxonomyKvpIds.apiTaxonomyKvpId, 2, false) }
                .map(TargetingElementIdMapper)
    }

    /**
     * Both the app and barcode ids go in clause 1, on the same expression.
     */
    private fun createPlacementTargeting(taxonomyKvpIds: CouponTaxonomyKvpIds): Single<Int> {
        return restApiClient.getTargetingExpressions()
                .flatMap { restApiClient.createTargetingExpressionElement(it.userOldId, it.oldId, taxonomyKvpIds.appTaxonomyKvpId,1, false) }
                .flatMap { restApiClient.createTargetingExpressionElement(it.userOldId, it.targetingExpressionOldId, taxonomyKvpIds.barcodeTaxonomyKvpId, 1, false) }
                .map(PlacementElementIdMapper)
    }

    /**
     * Each pass of the loop wraps the previous Single, so elements are created in list order. With
     * an empty list, the result is just the expression's oldId.
     */
    private fun createElementChain(elements: List<TargetingExpressionElement>): Single<Int> {
        var single = restApiClient
                .getTargetingExpressions()
                .map(ExpressionOldIdMapper)
        for (element in elements) {
            single = single
                    .flatMap { oldId ->
                        restApiClient.createTargetingExpressionElement(element.userOldId, oldId, element.taxonomyKvpOldId, element.clause, element.isNegative)
                    }
                    .map(ChainElementIdMapper)
        }
        return single
    }

    /**
     * The mapper objects are used as map functions; both scan mappers read taxonomyKvpOid.
     */
    object RingRingScanIdMapper : Function<RrScan, Int> {
        override fun apply(it: RrScan): Int {
            return it.taxonomyKvpOid
        }
    }

    object ApiXaosScanIdMapper : Function<RrScan, Int> {
        override fun apply(it: RrScan): Int {
            return it.taxonomyKvpOid
        }
    }

    object ExpressionOldIdMapper : Function<TargetingExpression, Int> {
        override fun apply(it: TargetingExpression): Int {
            return it.oldId
        }
    }

    /**
     * The three element mappers each emit the expression old id that the created element belongs
     * to, so it can feed the next call or be the final result.
     */
    object TargetingElementIdMapper : Function<TargetingExpressionElement, Int> {
        override fun apply(it: TargetingExpressionElement): Int {
            return it.targetingExpressionOldId
        }
    }

    object ChainElementIdMapper : Function<TargetingExpressionElement, Int> {
        override fun apply(it: TargetingExpressionElement): Int {
            return it.targetingExpressionOldId
        }
    }

    object PlacementElementIdMapper : Function<TargetingExpressionElement, Int> {
        override fun apply(it: TargetingExpressionElement): Int {
            return it.targetingExpressionOldId
        }
    }

    companion object {

    }


}
