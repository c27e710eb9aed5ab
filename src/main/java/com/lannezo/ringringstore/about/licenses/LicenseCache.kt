/*
 * Keeps at most eight license texts, keyed by library name, dropping the least recently used.
 */
package com.lannezo.ringringstore.about.licenses

import android.util.LruCache

class LicenseCache(maxSize: Int = 8) : LruCache<String, CharSequence>(maxSize) {
    companion object
}
