/*
 * Serves coupons from a per-coupon cache and a flight-to-coupon-ids cache, and sends only the
 * misses to the REST client. Non-empty fetched lists get thumbnail URLs from a media map before
 * being added to the coupon cache. Flight lookups record each flight's coupon ids, so a later call
 * with the same flight id can be answered from the coupon cache.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.cache.CouponCache
import com.lannezo.ringringstore.campaign.cache.IdListCache
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.campaigns.Coupon
import io.reactivex.Single

class CouponRepository(
    private val restApiClient: RestApiRepository,
    private val couponCache: CouponCache,
    private val flightCouponIntermediateCache: IdListCache,
) {

    /**
     * first() errors when nothing is found, e.g. an uncached id that the API does not return
     * yields an empty list.
     */
    fun getCoupon(id: Int, skipCache: Boolean = false): Single<Coupon> {
        return getCouponsByIds(id, skipCache = skipCache)
            .map { it.first() }
    }

    fun getCouponsByIds(vararg ids: Int, skipCache: Boolean = false): Single<List<Coupon>> {
        val callbackCoupons = ArrayList<Coupon>()
        // As a set, this collapses duplicate ids for the request. With ids 3, 5, 3 and only coupon
        // 3 cached, coupon 3 is added twice and only 5 is fetched.
        val couponIdsToFetch = ids.toMutableSet()

        if (!skipCache) {
            for (id in ids) {
                val coupon = couponCache.get(id)
                if (coupon != null) {
                    callbackCoupons.add(coupon)
                    couponIdsToFetch.remove(id)
                }
            }
        }

        if (couponIdsToFetch.isEmpty()) {
            return Single.just(callbackCoupons)
        }
        // Fetched coupons follow the cached ones, so the result is not in the order of ids.
        return fetchCouponsByIds(couponIdsToFetch).map { callbackCoupons + it }
    }

    fun getCouponsForFlight(id: Int, skipCache: Boolean = false): Single<List<Coupon>> {
        val ids = flightCouponIntermediateCache.get(id) ?: listOf()
        // The stored id list is used only when it is non-empty and skipCache is false; the coupons
        // themselves still come through the coupon cache.
        return if (ids.any() && !skipCache) {
            val campaignIds = ids.toIntArray()
            getCouponsByIds(*campaignIds)
        } else {
            fetchCouponsForFlightId(id)
        }.doOnSuccess { coupons ->
            // Remember which coupon ids belong to each flight
            val flightIds = coupons.groupBy { it.flightOldId }
            // Grouping by flightOldId records a separate id list for each flight that appears in
            // the result.
            flightIds.entries.map { entry ->
                flightCouponIntermediateCache.put(entry.key, entry.value.map { it.oldId })
            }
        }
    }

    private fun fetchCouponsForFlightId(id: Int): Single<List<Coupon>> {
        return cacheNonEmptyCoupons(restApiClient.getCouponsForFlights(id))
    }

    private fun fetchCouponsByIds(couponIdsToFetch: Collection<Int>): Single<List<Coupon>> {
        return cacheNonEmptyCoupons(restApiClient.getCouponsByIds(*couponIdsToFetch.toIntArray()))
    }

    /**
     * An empty response skips the media request and resolves to an empty list through the toSingle
     * default.
     */
    private fun cacheNonEmptyCoupons(getCoupons: Single<List<Coupon>>) = getCoupons
        .filter { it.any() }
        .flatMapSingleElement { populateCouponsWithThumbnailUrl(it) }
        .toSingle(listOf())
        .doOnSuccess { couponCache.addAll(it) }

    fun getAdsGoal(adsGoalOldId: Int) = restApiClient.getAdsGoal(adsGoalOldId)

    fun getAdsGoals(adsGoalOldId: List<Int>) = restApiClient.getAdsGoals(*adsGoalOldId.toIntArray())

    /**
     * A coupon with no entry in the media map gets String.emptyString() as its thumbnailUrl.
     */
    private fun populateCouponsWithThumbnailUrl(coupons: List<Coupon>): Single<List<Coupon>> {
        return restApiClient.getMediaMapForCoupons(coupons.map { it.oldId })
            .map { mediaMap ->
                coupons.map { coupon ->
                    coupon.copy(thumbnailUrl = mediaMap[coupon.oldId]?.url ?: String.emptyString())
                }
            }
    }
}
