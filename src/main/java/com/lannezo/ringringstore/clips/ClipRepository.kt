/*
 * Wraps the REST client's clip, redemption and media calls in RxJava Singles that emit a Resource
 * value. Each method maps a successful response to Resource.Success and uses onErrorReturn to turn
 * a failed call into a Resource.Error value rather than an error signal, so subscribers handle
 * both outcomes in onSuccess. The repository holds no state besides the client. loadMediaForClips
 * takes a list of clips, such as one from getClipsForRedemptionAttempt, and returns copies with
 * thumbnail URLs filled in from the client's media map.
 */
package com.lannezo.ringringstore.clips

import com.lannezo.ringringstore.Resource
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.offers.Clip
import com.lannezo.ringringstore.model.redemption.RedemptionAttempt
import io.reactivex.Single

class ClipRepository(private val restApiClient: RestApiRepository) {

    /**
     * Requests clips by the attempt's clipOldIds, so the result covers only the ids that attempt
     * carries.
     */
    fun getClipsForRedemptionAttempt(redemptionAttempt: RedemptionAttempt): Single<Resource<List<Clip>>> {
        return restApiClient.getClips(redemptionAttempt.clipOldIds)
            .map {
                ClipsSuccessMapper.toSuccessResult(it)
            }
            .onErrorReturn {
                ClipsErrorMapper.toErrorResult(it)
            }
    }

    fun createRedemption(vendorCode: Int, redemptionBlob: List<Int>): Single<Resource<RedemptionAttempt>> {
        return restApiClient.createRedemptionAttempt(vendorCode, redemptionBlob)
            .map {
                RedemptionSuccessMapper.toResult(it)
            }
            .onErrorReturn {
                RedemptionErrorMapper.toErrorResult(it)
            }
    }

    /**
     * Only clips without a thumbnail have their coupon ids requested. For example, clips A (coupon
     * 5, no thumbnail), B (coupon 5, no thumbnail) and C (coupon 7, with thumbnail) give the
     * request list [5].
     */
    fun loadMediaForClips(clips: List<Clip>): Single<Resource<List<Clip>>> {

        // Gather coupon old ids, for which media should be loaded
        val media = clips.filter {
            // Compares against String.emptyString(), so only clips whose URL equals that value
            // count as missing media.
            it.couponThumbnailUrl == String.emptyString()
        }.map {
            it.couponOldId
        }.distinct()

        // Fetch the media files urls and return clips, updated with media (if available)
        return restApiClient.getMediaMapForCoupons(media)
            .map { mediaMap ->
                val clipsUpdated = clips.map { clip ->
                    if (mediaMap.containsKey(clip.couponOldId)) {
                        // containsKey is checked first, yet the stored value may still be null;
                        // the elvis operator then sets the thumbnail back to String.emptyString().
                        val image = mediaMap[clip.couponOldId]
                        clip.copy(couponThumbnailUrl = image?.url ?: String.emptyString())
                    } else {
                        // Clips whose coupon has no entry in the map are returned unchanged, so
                        // list order and length match the input.
                        clip
                    }
                }

                Resource.Success.of(clipsUpdated)
            }
            .onErrorReturn {
                // On failure the whole updated list is lost and the error carries no clips.
                MediaErrorMapper.toErrorResult(it)
            }
    }

    fun redeemClip(clip: Clip): Single<Resource<Clip>> {
        return restApiClient.getRedeemedClip(clip.oldId)
            .map {
                ClipSuccessMapper.toSuccessResult(it)
            }
            .onErrorReturn {
                // The error carries the clip that was passed in, so the caller can tell which
                // redemption failed.
                Resource.Error.of(it, clip)
            }
    }

    private object RedemptionSuccessMapper {
        fun toResult(it: RedemptionAttempt): Resource<RedemptionAttempt> {
            return Resource.Success.of(it)
        }
    }

    private object RedemptionErrorMapper {
        fun toErrorResult(it: Throwable): Resource<RedemptionAttempt> {
            return Resource.Error.of(it)
        }
    }

    private object ClipsSuccessMapper {
        fun toSuccessResult(it: List<Clip>): Resource<List<Clip>> {
            return Resource.Success.of(it)
        }
    }

    private object ClipsErrorMapper {
        fun toErrorResult(it: Throwable): Resource<List<Clip>> {
            return Resource.Error.of(it)
        }
    }

    private object MediaErrorMapper {
        fun toErrorResult(it: Throwable): Resource<List<Clip>> {
            return Resource.Error.of(it)
        }
    }

    private object ClipSuccessMapper {
        fun toSuccessResult(it: Clip): Resource<Clip> {
            return Resource.Success.of(it)
        }
    }
}
