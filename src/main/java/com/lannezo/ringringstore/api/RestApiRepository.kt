/*
 * Wraps a DataService so callers get single model objects or plain lists instead of raw service
 * responses, and never have to build request bodies themselves. Reads that return a list are
 * narrowed with first() or single(). Writes pack their fields into string-keyed maps that go to
 * the service as bodies. Lookups by several ids spread a collection or vararg into the service's
 * vararg call, and some of them guard against empty input. getMediaMapForCoupons chains
 * getRawCouponMedias and getMedias to join coupons to their media, and the class keeps no state
 * beyond the service reference.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.api.service.DataService
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.campaigns.AdsGoal
import com.lannezo.ringringstore.model.campaigns.Campaign
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.model.campaigns.EventName
import com.lannezo.ringringstore.model.campaigns.Flight
import com.lannezo.ringringstore.model.campaigns.Placement
import com.lannezo.ringringstore.model.campaigns.Product
import com.lannezo.ringringstore.model.campaigns.ProductBarcode
import com.lannezo.ringringstore.model.campaigns.ProductMedia
import com.lannezo.ringringstore.model.campaigns.Publisher
import com.lannezo.ringringstore.model.campaigns.RrScan
import com.lannezo.ringringstore.model.campaigns.Store
import com.lannezo.ringringstore.model.campaigns.TargetingExpression
import com.lannezo.ringringstore.model.campaigns.TargetingExpressionElement
import com.lannezo.ringringstore.model.campaigns.UserAdFreqCapConstraint
import com.lannezo.ringringstore.model.campaigns.UserAdFreqCapConstraintRule
import com.lannezo.ringringstore.model.offers.Clip
import com.lannezo.ringringstore.model.offers.CouponMedia
import com.lannezo.ringringstore.model.offers.Media
import com.lannezo.ringringstore.model.redemption.RedemptionAttempt
import com.lannezo.ringringstore.model.reports.ReportData
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.RequestBody
import org.threeten.bp.format.DateTimeFormatter

/**
 * Every method returns the service's Single, sometimes mapped, so nothing runs until a caller
 * subscribes; the exceptions are the empty-input checks, which throw at call time.
 */
class RestApiRepository(private val restApiService: DataService) {

    fun fetchReport(id: Int, dateTimeRange: DateTimeRange, ianaTimezone: String) : Single<ReportData> {

        // ISO_LOCAL_DATE keeps only the year-month-day part, so any time of day in the range is
        // dropped; the timezone goes to the service separately as an IANA name.
        val dateFormatter = DateTimeFormatter.ISO_LOCAL_DATE

        val startDate = dateTimeRange.startDate.format(dateFormatter)
        val endDate = dateTimeRange.endDate.format(dateFormatter)

        return restApiService.getRetailBasicReport(id, startDate, endDate, ianaTimezone)
    }

    fun createRedemptionAttempt(retailerUserOid: Int, redemptionBlob: List<Int>) :
            Single<RedemptionAttempt> {
        // The map keys become the field names of the request body, and the blob list is passed
        // unchanged.
        val attempt =  mapOf("retailerUserOid" to retailerUserOid, "blob" to redemptionBlob)

        return restApiService.createRedemptionAttempt(attempt)
    }

    fun getClips(clipOldIds:Collection<Int>) : Single<List<Clip>> {

        // The exception is thrown directly, not returned as an error Single, so the caller sees it
        // before any subscription.
        if (clipOldIds.isEmpty()) {
            throw IllegalArgumentException("clipOldIds cannot be empty")
        }

        // The spread operator turns the collection into the service's vararg parameter; duplicate
        // ids are passed as they are.
        return restApiService.getClips(*clipOldIds.toIntArray())
    }

    fun getPrimaryCouponMedia(couponOldId: Int) : Single<CouponMedia> {

        // first() on an empty response throws inside map, so the Single errors; any items after
        // the first are ignored.
        return restApiService.getCouponMedia("primary", couponOldId).map { it.first() }
    }

    fun getRawCouponMedias(couponOldIds:Collection<Int>) : Single<List<CouponMedia>> {

        // Empty input returns an empty list without a request, unlike getClips and getMedias,
        // which throw; getMediaMapForCoupons relies on this short-circuit.
        if (couponOldIds.isEmpty()) {
            return Single.just(emptyList())
        }

        return restApiService.getCouponMediaForCoupons("primary", *couponOldIds.toIntArray())
    }

    fun getMedia(mediaOldId : Int) : Single<Media> {
        // single() fails the Single when the response holds zero items or more than one.
        return restApiService.getMedia(mediaOldId).map { it.single() }
    }

    fun getMedias(mediaOldIds: Collection<Int>) : Single<List<Media>> {

        if (mediaOldIds.isEmpty()) {
            throw  IllegalArgumentException("mediaOldIds cannot be empty")
        }

        return restApiService.getMediaList(*mediaOldIds.toIntArray())
    }

    // Maps each coupon's old id to its primary media; an empty map when there are no coupon medias.
    fun getMediaMapForCoupons(couponOldIds: Collection<Int>): Single<Map<Int, Media?>> {

        // filter turns the Single into a Maybe and drops an empty list, so getMedias, which throws
        // on empty input, is never reached with no ids. The medias are then indexed by oldId and
        // each coupon is paired with its media. For example, coupon medias (5→9) and (7→12), with
        // only media 9 returned, give {5: media 9, 7: null}. A repeated couponOldId keeps its last
        // pairing, and toSingle turns an empty Maybe into an empty map.
        return getRawCouponMedias(couponOldIds)
            .filter { c -> c.any() }
            .flatMapSingleElement { cm ->
                getMedias(cm.map { it.mediaOldId })
                    .map { medias -> medias.associateBy { it.oldId } }
                    .map { mediaMap -> cm.associate { it.couponOldId to mediaMap[it.mediaOldId] } }
            }
            .toSingle(emptyMap())
    }

    fun getRedeemedClip(clipOldId: Int): Single<Clip> {

        // Sends a partial update that holds only the status field and emits the clip the service
        // returns.
        return restApiService.updateClip(clipOldId,  mapOf("status" to "redeemed"))

    }

    fun getCampaigns(oldId: Int): Single<List<Campaign>> {

        return restApiService.getCampaigns(oldId)
    }

    fun getFlightsByCampaignIds(campaignOldId: Collection<Int>) : Single<List<Flight>> {

        // An empty collection short-circuits to an empty list, so no request is made.
        if (campaignOldId.isEmpty())
            return Single.just(emptyList())

        val ids = campaignOldId.toIntArray()

        return restApiService.getFlights(*ids)
    }

    fun getCouponsForFlights(vararg flightOldIds : Int): Single<List<Coupon>> {

        if (flightOldIds.isEmpty())
            return Single.just(emptyList())

        return restApiService.getCoupons(*flightOldIds)
    }

    /**
     * There is no empty check here, so the service is called even with zero ids.
     */
    fun getCouponsByIds(vararg couponOldId: Int) : Single<List<Coupon>> {

        return restApiService.getCouponsByOid(*couponOldId)
    }

    fun disableCoupon(couponOldId: Int): Single<Coupon> {

        // The coupon is disabled through a partial update that carries only the enabled flag.
        return restApiService.updateCoupon(couponOldId,  mapOf("enabled" to false))
    }


    fun createCampaign(campaignDateRange: DateTimeRange, userOid: Int, targetingExpressionOid: Int,
                       enabled: Boolean, name: String ): Single<Campaign> {

        // ISO_INSTANT writes UTC with a trailing Z and throws if the value carries no offset or
        // zone, so the range dates must support an instant.
        val campaign =  mapOf(
            "activeFrom" to campaignDateRange.startDate.format(DateTimeFormatter.ISO_INSTANT),
            "activeTo" to campaignDateRange.endDate.format(DateTimeFormatter.ISO_INSTANT),
            "targetingExpressionOid" to  targetingExpressionOid,
            "enabled" to enabled,
            "name" to name,
            "userOid" to userOid
        )

        return restApiService.createCampaign(campaign)
    }

    fun createFlight(flightDateRange: DateTimeRange, campaignOid: Int, userOid: Int,
                     enabled: Boolean, name: String): Single<Flight> {

        val flight =  mapOf(
            "campaignOid" to  campaignOid,
            "activeFrom" to flightDateRange.startDate.format(DateTimeFormatter.ISO_INSTANT),
            "activeTo" to flightDateRange.endDate.format(DateTimeFormatter.ISO_INSTANT),
            "enabled" to enabled,
            "name" to name,
            "userOid" to userOid
        )

        return restApiService.createFlight(flight)
    }

    fun getCampaign(campaignOldId: Int): Single<Campaign> {

        // single() fails the Single unless exactly one campaign comes back.
        return restApiService.getCampaign(campaignOldId).map { it.single() }
    }

    fun getFlight(flightOldId: Int): Single<Flight> {

        return restApiService.getFlight(flightOldId).map { it.single() }
    }

    /**
     * Uses the same service call as getFlightsByCampaignIds, but with one id, so no empty check is
     * needed.
     */
    fun getFlightsByCampaignId(campaignOldId: Int) : Single<List<Flight>> {
        return restApiService.getFlights(campaignOldId)
    }

    fun getProductBarcode(barcode: String): Single<ProductBarcode> {

        return restApiService.getProductBarcodes(barcode).map { it.single() }
    }

    fun getProduct(productOldId: Int) : Single<Product> {

        return restApiService.getProduct(productOldId).map { it.single() }
    }

    fun getProductMedia(oldId: Int, label: String): Single<ProductMedia> {

        // The service takes the label first and the id second, the reverse of this method's
        // parameters.
        return restApiService.getProductMedia(label, oldId).map { it.first() }
    }

    fun createCoupon(flightOid: Int, name: String, description: String, longDescription: String, shortDescription: String, discount: Money,
                     userAdFreqCapConstraintOid: Int, targetingExpressionOid: Int, activeDateRange: DateTimeRange,
                     userOid: Int, enabled: Boolean, redeemableAt: IntArray, productOldIds: IntArray ) : Single<Coupon> {

        // A mutable map is used so the optional keys below can be added. The discount is split
        // into its value and currency code, reimbursementValue is fixed at 0, expiresRelative at
        // Int.MAX_VALUE, and expiresAbsolute repeats the end of the active range.
        val coupon =
            mutableMapOf<String, Any>(
                "flightOid" to flightOid,
                "name" to name,
                "description" to description,
                "longDescription" to longDescription,
                "shortDescription" to shortDescription,
                "discount" to discount.value,
                "currencyCode" to discount.isoCurrencyCode,
                "reimbursementValue" to 0,
                "expiresRelative" to Int.MAX_VALUE,
                "expiresAbsolute" to activeDateRange.endDate.format(DateTimeFormatter.ISO_INSTANT),
                "userOid" to userOid,
                "activeFrom" to activeDateRange.startDate.format(DateTimeFormatter.ISO_INSTANT),
                "activeTo" to activeDateRange.endDate.format(DateTimeFormatter.ISO_INSTANT),
                "enabled" to enabled,
                "redeemableAt" to redeemableAt,
                "redeemProductOids" to productOldIds
            )

        // A value of 0 counts as absent, so the key is left out rather than sent as 0; the same
        // holds for the targeting expression below.
        if (userAdFreqCapConstraintOid != 0)
            coupon.put("userAdFreqCapConstraintOid", userAdFreqCapConstraintOid)

        if (targetingExpressionOid != 0)
            coupon.put("targetingExpressionOid", targetingExpressionOid)


        return restApiService.createCoupon(coupon)

    }

    fun  uploadMedia(image: ByteArray, mimeType: String, oldId: Int): Single<Media> {

        // MediaType.parse returns null for a malformed type string, and the body then has no
        // content type; the mime type also goes to the service as its own argument.
        val imageRequestBody = RequestBody.create(MediaType.parse(mimeType), image)

        return restApiService.uploadMedia(imageRequestBody, mimeType, oldId)
    }

    fun  createCouponMedia(couponOid: Int,  mediaOid: Int, label: String, userOid: Int): Single<CouponMedia> {

        return restApiService.createCouponMedia(mapOf(
            "couponOid" to couponOid,
            "mediaOid" to mediaOid,
            "label" to label,
            "userOid" to userOid
        ))
    }

    fun getPlacement(oldId: Int, name: String) : Single<Placement> {

        // Only the first matching placement is kept, and an empty response fails the Single.
        return restApiService.getPlacements(oldId, name).map { it.first() }
    }

    fun getRrScan(oldId: Int) : Single<RrScan> {
        return restApiService.getRRScans(oldId).map { it.first() }
    }


    fun getTargetingExpressions(): Single<TargetingExpression> {

        // Despite the name, this calls the service's create method with an empty body and emits
        // the expression it returns.
        return restApiService.createTargetingExpression(emptyMap())
    }


    fun createTargetingExpressionElement(userOid: Int, targetingExpressionOid: Int, taxonomyKvpOid: Int,
                                         clause: Int, isNegative: Boolean): Single<TargetingExpressionElement> {

        // Each argument maps to a body field of the same name.
        return restApiService.createTargetingExpressionElement(mapOf(
            "userOid" to userOid,
            "targetingExpressionOid" to targetingExpressionOid,
            "taxonomyKvpOid" to taxonomyKvpOid,
            "clause" to clause,
            "isNegative" to isNegative
        ))
    }


    fun getTargetingExpressionElements(oldId: Int) : Single<List<TargetingExpressionElement>> {

        return restApiService.getTargetingExpressionElements(oldId)
    }


    fun getAdsGoal(oldId: Int) : Single<AdsGoal> {

        return restApiService.getAdsGoal(oldId).map { it.single() }
    }


    fun updateAdsGoalMaxRedemptions(oldId: Int, maxRedemptions: Int) : Single<AdsGoal> {

        // A partial update that changes only maxRedemptions.
        return restApiService.updateAdsGoal(oldId, mapOf(
            "maxRedemptions" to maxRedemptions
        ))
    }

    fun countEnabledFlights(vararg flightOldId: Int): Single<Int> {

        // Calls the enabled-coupon count with the given flight ids and emits just the count field
        // of the response.
        return  restApiService.countEnabledCoupons(*flightOldId).map { it.count }
    }

    fun countCouponsForFlights(vararg flightOldId: Int): Single<Int> {

        return  restApiService.countCoupons(*flightOldId).map { it.count }
    }

    fun getAdsGoals(vararg adsGoalOldId : Int) : Single<List<AdsGoal>> {

        // Empty input returns an empty list without a request.
        if (adsGoalOldId.isEmpty())
            return Single.just(emptyList())

        return restApiService.getAdsGoals(*adsGoalOldId)
    }

    fun getEventName(eventName: String) : Single<EventName> {

        // An empty result fails the Single, and extra matches are ignored.
        return restApiService.getEventNames(eventName).map { it.first() }
    }

    fun getUserAdFreqCapConstraints(): Single<UserAdFreqCapConstraint> {

        // Like getTargetingExpressions, this calls the create method with an empty body despite
        // its name.
        return restApiService.createUserAdFreqCapConstraint(emptyMap())
    }

    fun createUserAdFreqCapConstraintRule(eventNameOid: Int, userAdFreqCapConstraintOid: Int,
                                          adCount: Int, timePeriod: Int): Single<UserAdFreqCapConstraintRule> {

        return restApiService.createUserAdFreqCapConstraintRule(mapOf(
            "eventNameOid" to eventNameOid,
            "userAdFreqCapConstraintOid" to userAdFreqCapConstraintOid,
            "adCount" to adCount,
            "timePeriod" to timePeriod
        ))
    }

    fun getStore(oldId: Int) : Single<Store> {
        // first() keeps one store and fails the Single when none comes back.
        return restApiService.getStores(oldId).map { it.first() }
    }

    fun getPublisher(name: String) : Single<Publisher> {
        // The publisher is looked up by name, and only the first match is kept.
        return restApiService.getPublishers(name).map { it.first() }
    }

    companion object {

    }
}
