/*
 * Supplies the path httpCache inside the application's cache directory; the path is built lazily
 * on first access but never created on disk.
 */
package com.lannezo.ringringstore.cache

import android.app.Application

import java.io.File

class HttpCacheDirProvider(app: Application) : HttpCacheDirectory {

    override val httpCacheDir: File by lazy { File(app.cacheDir, "httpCache") }

    companion object
}
