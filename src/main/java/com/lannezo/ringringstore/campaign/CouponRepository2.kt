/*
 * Creates a coupon on the remote API, attaches an image if one is given, and returns a fresh copy
 * read back through couponProvider with the cache skipped. Both creation entry points follow the
 * same Single chain: resolve a frequency-cap constraint id, resolve a targeting id, create the
 * remote coupon and set its redemption limit, link primary media, then reload. The targeting id
 * comes either from a placement sync or from an existing coupon. Because every step is chained
 * with flatMap, a failure at any step fails the whole Single and later steps never run. When no
 * frequency cap or targeting applies, 0 is passed for that id.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.PriceFormatter
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.image.Image
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.model.campaigns.Flight
import com.lannezo.ringringstore.model.campaigns.Product
import com.lannezo.ringringstore.model.offers.CouponMedia
import com.lannezo.ringringstore.model.offers.Media
import io.reactivex.Single
import java.util.NoSuchElementException

class CouponRepository2(
    private val restApiClient: RestApiRepository,
    private val couponProvider: CouponRepository,
    private val targetingProvider: CampaignSync
) {
    fun createCoupon(
        product: Product,
        placementId: Int,
        appDiscount: Money,
        storeDiscount: Money,
        maxRedemptions: Int,
        flight: Flight,
        image: Image,
        adCount: Int,
        timePeriod: Int
    ): Single<Coupon> {
        // The frequency cap is resolved before the placement sync starts, and both ids are handed
        // to createRemoteCoupon together.
        return resolveFreqCapId(adCount, timePeriod)
            .flatMap { freqCapId ->
                targetingProvider.syncPlacementTargeting(placementId).flatMap { placementOldId ->
                    createRemoteCoupon(product, appDiscount, storeDiscount, maxRedemptions, flight, placementOldId, freqCapId)
                }
            }
            .let { createCouponSingle ->
                if (image != Image.NoImage) {
                    // map { coupon } drops the media result, so the chain still carries the
                    // created coupon's oldId into the final reload.
                    createCouponSingle.flatMap { coupon ->
                        getCouponMedia(coupon.oldId, coupon.userOldId, image).map { coupon }
                    }
                } else {
                    createCouponSingle
                }
            }
            .flatMap { couponProvider.getCoupon(it.oldId, skipCache = true) }
    }

    /**
     * Same chain as createCoupon, except the targeting id comes from the existing coupon couponId
     * instead of a placement sync. If that coupon has no targeting expression, 0 is passed.
     */
    fun createCouponForTarget(
        product: Product,
        couponId: Int,
        appDiscount: Money,
        storeDiscount: Money,
        maxRedemptions: Int,
        flight: Flight,
        image: Image,
        adCount: Int,
        timePeriod: Int
    ): Single<Coupon> {
        return resolveFreqCapId(adCount, timePeriod)
            .flatMap { freqCapId ->
                getFreqCapIdForCoupon(couponId).flatMap { placementOldId ->
                    createRemoteCoupon(product, appDiscount, storeDiscount, maxRedemptions, flight, placementOldId, freqCapId)
                }
            }
            .let { createCouponSingle ->
                if (image != Image.NoImage) {
                    createCouponSingle.flatMap { targetCoupon ->
                        getCouponMedia(targetCoupon.oldId, targetCoupon.userOldId, image).map { targetCoupon }
                    }
                } else {
                    createCouponSingle
                }
            }
            .flatMap { targetCoupon ->
                couponProvider.getCoupon(targetCoupon.oldId, skipCache = true)
            }
    }

    /**
     * The API result is returned as is, and couponProvider's cache is not touched here.
     */
    fun disableCoupon(couponId: Int): Single<Coupon> {
        return restApiClient.disableCoupon(couponId)
    }

    // Falls back to uploading and linking the image when no primary media exists yet
    private fun getCouponMedia(couponId: Int, userOldId: Int, image: Image): Single<CouponMedia> {
        // Only NoSuchElementException leads to an upload under the label "primary". Any other
        // error is rethrown, so the Single fails. If primary media already exists, the given image
        // is not uploaded.
        return restApiClient.getPrimaryCouponMedia(couponId)
            .onErrorResumeNext { error ->
                when (error) {
                    is NoSuchElementException -> linkMedia(couponId, userOldId, image, "primary")
                    else -> throw error
                }
            }
    }

    /**
     * The upload must come first, because createCouponMedia needs the new media's oldId.
     */
    private fun linkMedia(couponId: Int, userOldId: Int, image: Image, label: String): Single<CouponMedia> {
        return uploadImage(image, userOldId)
            .flatMap { media ->
                restApiClient.createCouponMedia(couponId, media.oldId, label, userOldId)
            }
    }

    private fun createRemoteCoupon(
        product: Product,
        appDiscount: Money,
        storeDiscount: Money,
        maxRedemptions: Int,
        flight: Flight,
        placementOldId: Int,
        freqCapId: Int
    ): Single<Coupon> {
        // One text serves as both description and longDescription. shortDescription joins net
        // content and unit, so 500 and "g" give "500 g".
        val discountedPriceText = PriceFormatter.buildSaveText(product, appDiscount, storeDiscount)
        // The coupon is emitted only after updateAdsGoalMaxRedemptions succeeds on its
        // adsGoalOldId.
        return restApiClient.createCoupon(
            flightOid = flight.oldId,
            name = product.name,
            shortDescription = "${product.netContent} ${product.measurementUnit}",
            description = discountedPriceText,
            longDescription = discountedPriceText,
            discount = appDiscount,
            userAdFreqCapConstraintOid = freqCapId,
            targetingExpressionOid = placementOldId,
            activeDateRange = flight.activeRange,
            userOid = flight.userOldId,
            enabled = true,
            productOldIds = intArrayOf(product.oldId),
            redeemableAt = intArrayOf(flight.userOldId)
        ).flatMap { coupon ->
            restApiClient.updateAdsGoalMaxRedemptions(coupon.adsGoalOldId, maxRedemptions)
                .map { coupon }
        }
    }

    private fun uploadImage(image: Image, userId: Int): Single<Media> {
        // The bytes are sent with content type image/jpeg, and the returned Media supplies the
        // oldId that linkMedia uses.
        return restApiClient.uploadMedia(image.getBytes(), "image/jpeg", userId)
    }

    // An ad count of 0 means no frequency cap constraint is created
    private fun resolveFreqCapId(adCount: Int, timePeriod: Int): Single<Int> {
        // For any nonzero adCount, including a negative one, this looks up the event name, fetches
        // the user's constraint, and adds a rule for adCount ads per timePeriod. It then emits the
        // constraint's id, not the rule's. For example, adCount 3 with timePeriod 7 adds one such
        // rule to the existing constraint.
        return when (adCount) {
            0 -> Single.just(0)
            else -> restApiClient.getEventName(eventNameTendencyCode).flatMap { eventName ->
                restApiClient.getUserAdFreqCapConstraints().flatMap { userAdFreqCapConstraint ->
                    restApiClient.createUserAdFreqCapConstraintRule(
                        eventNameOid = eventName.id,
                        userAdFreqCapConstraintOid = userAdFreqCapConstraint.id,
                        adCount = adCount,
                        timePeriod = timePeriod
                    )
                        .map { userAdFreqCapConstraint.id }
                }
            }
        }
    }

    /**
     * Despite its name, this emits the id that syncTargetingElements returns for the coupon's
     * targeting expression. The coupon is read without skipping the cache.
     */
    private fun getFreqCapIdForCoupon(couponId: Int): Single<Int> {
        return couponProvider.getCoupon(couponId).flatMap { coupon ->
            when {
                // The !! below is covered by this null check on the same property.
                coupon.targetingExpressionOldId == null -> Single.just(0)
                else -> targetingProvider.syncTargetingElements(coupon.targetingExpressionOldId!!)
            }
        }
    }

    companion object {
        /**
         * This code is passed to getEventName when a frequency-cap rule is built.
         */
        private const val eventNameTendencyCode = "clip"
    }
}
