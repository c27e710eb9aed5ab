/*
 * Loads products and barcodes from the REST API and keeps products in a ProductCache. getProduct
 * serves the cached product unless skipCache is set, and every network fetch writes its result
 * back into the cache. getProductBarcode always fetches the barcode fresh and then loads its
 * product, but it emits the barcode.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.cache.ProductCache
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.campaigns.Product
import com.lannezo.ringringstore.model.campaigns.ProductBarcode
import io.reactivex.Single
import java.util.NoSuchElementException

class ProductRepository(
    private val restApiClient: RestApiRepository,
    private val productCache: ProductCache
) {

    /**
     * The product lookup warms the cache, and its value is discarded. If that lookup fails, the
     * returned Single still fails.
     */
    fun getProductBarcode(barcode: String, skipCache: Boolean = false): Single<ProductBarcode> {
        return fetchProductBarcode(barcode)
            .flatMap { productBarcode ->
                getProduct(productBarcode.productOldId, skipCache)
                    .map { productBarcode }
            }
    }

    fun fetchProductBarcode(barcode: String): Single<ProductBarcode> = restApiClient.getProductBarcode(barcode)

    fun getProduct(productId: Int, skipCache: Boolean = false): Single<Product> {
        // The cache is read even when skipCache is true. On a miss or a skip, the product is added
        // only after a successful fetch, so a failed fetch leaves the cache unchanged.
        val cached = productCache.get(productId)
        return when {
            cached != null && !skipCache -> Single.just(cached)
            else -> restApiClient.getProduct(productId).doOnSuccess {
                productCache.add(it)
            }
        }
    }

    // Emits an empty string when the product has no front image
    fun getProductImageUrl(productId: Int): Single<String> {
        // The chain looks up the front media, then the media record by mediaOldId, then takes its
        // url. A NoSuchElementException from either lookup becomes the empty result, and any other
        // error is rethrown.
        return restApiClient.getProductMedia(productId, "front")
            .flatMap { productMedia -> restApiClient.getMedia(productMedia.mediaOldId) }
            .map { media -> media.url }
            .onErrorReturn { error ->
                when (error) {
                    is NoSuchElementException -> String.emptyString()
                    else -> throw error
                }
            }
    }
}
