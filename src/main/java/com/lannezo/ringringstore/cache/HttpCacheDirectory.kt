/*
 * Abstraction exposing one read-only File for an HTTP cache location.
 */
package com.lannezo.ringringstore.cache

import java.io.File

interface HttpCacheDirectory {
    val httpCacheDir: File
}
