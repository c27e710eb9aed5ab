/*
 * Holds up to four Int-keyed ID lists, evicting the least recently used.
 */
package com.lannezo.ringringstore.campaign.cache

import android.util.LruCache

class IdListCache(
    size : Int = 4
) : LruCache<Int, List<Int>>(size)
