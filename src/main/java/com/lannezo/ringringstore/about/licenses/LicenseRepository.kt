/*
 * Reads license texts from the app's license asset folder, returning cached text at once and
 * loading other texts on the IO scheduler.
 */
package com.lannezo.ringringstore.about.licenses

import android.content.Context
import com.lannezo.ringringstore.IOThread
import io.reactivex.Single
import java.io.IOException

class LicenseRepository(
    private val context: Context,
    private val licenseCache: LicenseCache
) {
    fun listLicenseNames(): List<String> {
        // A null listing from the asset manager becomes an empty list.
        return context.assets.list("license")?.asList() ?: emptyList()
    }

    fun getLibraryLicense(libraryName: String): Single<CharSequence> {
        val cached = licenseCache[libraryName]
        if (cached != null) {
            return Single.just(cached)
        }

        return Single.fromCallable { getLicenseFromAssets(libraryName) }
            .doOnSuccess { licenseCache.put(libraryName, it) }
            .subscribeOn(IOThread)
    }

    @Throws(IOException::class)
    private fun getLicenseFromAssets(libraryName: String): CharSequence {
        // A name such as "foo" maps to the asset file license/foo.
        val path = "license/$libraryName"
        return context.assets.open(path).use { inStream ->
            val buffer = inStream.readBytes()

            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            String(buffer)
        }
    }
}
