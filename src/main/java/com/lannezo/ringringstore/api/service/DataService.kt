/*
 * Declares the Retrofit interface for the REST back end, built around oid-keyed records:
 * campaigns, flights, coupons and their media, ads goals, targeting and frequency-cap records,
 * products, stores, placements and reports. Reads come back as Single lists even when one oid is
 * in the path. Creates and updates send loosely typed maps that the configured converter writes
 * into the body. Vararg filters expand into repeated query parameters. Each call is cold: Retrofit
 * sends the request only when the returned Single is subscribed.
 */
package com.lannezo.ringringstore.api.service

import com.lannezo.ringringstore.api.CountDTO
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
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * REST endpoints for campaigns, offers, media, redemptions and reports.
 */
@JvmSuppressWildcards
interface DataService {

    /**
     * Even this single-oid path lookup is declared to return a list; getMediaList fetches several
     * records by query instead.
     */
    @GET("rest/media/{oid}")
    fun getMedia(@Path("oid") oid: Int): Single<List<Media>>

    /**
     * Both filters are non-null parameters, so each call filters by publisher and name together.
     */
    @GET("rest/placement")
    fun getPlacements(@Query("publisherOid") publisherOid: Int, @Query("name") name: String): Single<List<Placement>>

    @GET("rest/rrScan")
    fun getRRScans(@Query("placementOid") oid: Int): Single<List<RrScan>>

    /**
     * The date range and timezone pass through as raw strings, so the caller must format them.
     */
    @GET("report/retailBasic")
    fun getRetailBasicReport(
        @Query("retailerUserOid") retailUserOid: Int,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("timezone") timezone: String
    ): Single<ReportData>

    /**
     * Only the fields placed in the map are sent, and the map type admits null values.
     */
    @PUT("rest/clip/{oid}")
    fun updateClip(@Path("oid") oid: Int, @Body body: Map<String, Any?>): Single<Clip>

    @GET("rest/productBarcode")
    fun getProductBarcodes(@Query("barcode") barcode: String): Single<List<ProductBarcode>>

    /**
     * Same endpoint as getCouponMediaForCoupons, restricted to a single coupon.
     */
    @GET("rest/couponMedia")
    fun getCouponMedia(@Query("label") label: String, @Query("couponOid") couponOid: Int): Single<List<CouponMedia>>

    /**
     * Each coupon oid becomes its own couponOid parameter. For example, oids 3 and 7 give
     * couponOid=3&couponOid=7, alongside a single label.
     */
    @GET("rest/couponMedia")
    fun getCouponMediaForCoupons(@Query("label") label: String, @Query("couponOid") vararg couponOid: Int): Single<List<CouponMedia>>

    @POST("rest/redemptionAttempt")
    fun createRedemptionAttempt(@Body body: Map<String, Any?>): Single<RedemptionAttempt>

    /**
     * The mediaData part carries the given RequestBody as is, while the type and userOid parts are
     * encoded by the configured converter.
     */
    @Multipart
    @POST("rest/media")
    fun uploadMedia(
        @Part("mediaData") file: RequestBody,
        @Part("type") type: String,
        @Part("userOid") userOid: Int
              ): Single<Media>

    /**
     * An empty vararg sends no oid parameter at all.
     */
    @GET("rest/clip")
    fun getClips(@Query("oid") vararg  clipIds: Int): Single<List<Clip>>

    @GET("rest/campaign")
    fun getCampaigns(@Query("userOid") userOid: Int): Single<List<Campaign>>

    @POST("rest/campaign")
    fun createCampaign(@Body body: Map<String, Any?>): Single<Campaign>

    @PUT("rest/coupon/{oid}")
    fun updateCoupon(@Path("oid") oid: Int, @Body body: Map<String, Any?>): Single<Coupon>

    @GET("rest/eventName")
    fun getEventNames(@Query("name") name: String): Single<List<EventName>>

    @GET("rest/media")
    fun getMediaList(@Query("oid") vararg oid: Int): Single<List<Media>>

    /**
     * A path lookup by oid that still yields a list, like getMedia.
     */
    @GET("rest/campaign/{oid}")
    fun getCampaign(@Path("oid") oid: Int): Single<List<Campaign>>

    @GET("rest/product/{oid}")
    fun getProduct(@Path("oid") oid: Int): Single<List<Product>>

    @GET("rest/productMedia")
    fun getProductMedia(@Query("label") label: String, @Query("productOid") oid: Int): Single<List<ProductMedia>>

    @GET("rest/adsGoal")
    fun getAdsGoals(@Query("oid") vararg oid: Int): Single<List<AdsGoal>>

    @GET("rest/adsGoal/{oid}")
    fun getAdsGoal(@Path("oid") oid: Int): Single<List<AdsGoal>>

    /**
     * Unlike most of the other bodies, this map's values must be non-null.
     */
    @PUT("rest/adsGoal/{oid}")
    fun updateAdsGoal(@Path("oid") oid: Int, @Body body: Map<String, Any>): Single<AdsGoal>

    @GET("rest/publisher")
    fun getPublishers(@Query("name") name: String): Single<List<Publisher>>

    @POST("rest/flight")
    fun createFlight(@Body body: Map<String, Any?>): Single<Flight>

    @GET("rest/flight")
    fun getFlights(@Query("campaignOid") vararg campaignId: Int): Single<List<Flight>>

    @GET("rest/flight/{oid}")
    fun getFlight(@Path("oid") oid: Int): Single<List<Flight>>

    @POST("rest/coupon")
    fun createCoupon(@Body body: Map<String, Any?>): Single<Coupon>

    @GET("rest/coupon")
    fun getCoupons(@Query("flightOid") vararg flightOids: Int): Single<List<Coupon>>

    /**
     * The fixed _countOnly and enabled parameters are merged with the repeated flightOid ones, and
     * the reply is a CountDTO rather than coupons.
     */
    @GET("rest/coupon?_countOnly&enabled=true")
    fun countEnabledCoupons(@Query("flightOid") vararg flightOids: Int): Single<CountDTO>

    /**
     * The same count request without the enabled filter.
     */
    @GET("rest/coupon?_countOnly")
    fun countCoupons(@Query("flightOid") vararg flightOids: Int): Single<CountDTO>

    /**
     * Same endpoint as getCoupons, but filtered by coupon oid instead of flight oid.
     */
    @GET("rest/coupon")
    fun getCouponsByOid(@Query("oid") vararg oids: Int): Single<List<Coupon>>

    @POST("rest/couponMedia")
    fun createCouponMedia(@Body body: Map<String, Any?>): Single<CouponMedia>

    /**
     * Map<Any, Any> allows keys that are not strings but forbids null values, unlike the
     * Map<String, Any?> bodies.
     */
    @POST("rest/targetingExpression")
    fun createTargetingExpression(@Body body: Map<Any, Any>): Single<TargetingExpression>

    @POST("rest/targetingExpressionElement")
    fun createTargetingExpressionElement(@Body body: Map<String, Any?>): Single<TargetingExpressionElement>

    @POST("rest/userAdFreqCapConstraint")
    fun createUserAdFreqCapConstraint(@Body body: Map<Any, Any>): Single<UserAdFreqCapConstraint>

    @POST("rest/userAdFreqCapConstraintRule")
    fun createUserAdFreqCapConstraintRule(@Body body: Map<String, Any?>): Single<UserAdFreqCapConstraintRule>

    @GET("rest/targetingExpressionElement")
    fun getTargetingExpressionElements(@Query("targetingExpressionOid") oid: Int): Single<List<TargetingExpressionElement>>

    @GET("rest/store")
    fun getStores(@Query("ownerUserOid") oid: Int): Single<List<Store>>

    /**
     * The empty companion lets extensions be declared on DataService.Companion.
     */
    companion object
}
