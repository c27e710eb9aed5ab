/*
 * Loads an image from a URL and emits it as a Single on the IOThread scheduler. Each subscription
 * builds its own Glide request and blocks for up to 30 seconds waiting for the bitmap. When the
 * load succeeds, the emitted RemoteImage owns the request target and the subscriber must close it.
 * When the load fails or times out, the target is cancelled here and the error is emitted only if
 * the subscriber is still subscribed.
 */
package com.lannezo.ringringstore.image

import android.content.Context
import android.graphics.Bitmap
import com.lannezo.ringringstore.IOThread
import com.lannezo.ringringstore.image.glide.TrimWhitespaceTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.FutureTarget
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.TimeUnit

class ImageLoader(private val context: Context) {

    companion object {
        private const val TIMEOUT_IN_SECONDS: Long = 30
    }

    fun loadImage(url: String): Single<Image> {
        return Single.create(object : SingleOnSubscribe<Image> {
            override fun subscribe(emitter: SingleEmitter<Image>) {
                val futureTarget = buildRequest(url)
                try {
                    val bitmap = futureTarget.get(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                    // A subscriber that has gone will never close the image, so its request is
                    // cleared here instead.
                    if (emitter.isDisposed) Glide.with(context).clear(futureTarget)
                    else emitter.onSuccess(Image.RemoteImage(bitmap, futureTarget))
                } catch (e: Exception) {
                    // The catch also covers timeouts, because get throws TimeoutException after 30
                    // seconds.
                    futureTarget.cancel(false)
                    // Skipping onError after disposal keeps RxJava from passing the error to its
                    // global error handler.
                    if (!emitter.isDisposed) emitter.onError(e)
                }
            }
        }).subscribeOn(IOThread)
    }

    /**
     * CENTER_INSIDE downsampling keeps the decoded image within 1024 by 1024 pixels, and the
     * whitespace trim then crops that decoded bitmap.
     */
    private fun buildRequest(url: String): FutureTarget<Bitmap> {
        return Glide.with(context).asBitmap().load(url)
            .transform(TrimWhitespaceTransformation())
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .submit(1024, 1024)
    }
}
