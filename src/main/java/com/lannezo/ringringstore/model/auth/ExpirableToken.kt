/*
 * Base for tokens whose expiry instant is acquiredOn plus expiresInSeconds, computed once on first
 * access.
 */
package com.lannezo.ringringstore.model.auth

import org.threeten.bp.OffsetDateTime

abstract class ExpirableToken {

    abstract val expiresInSeconds: Long

    abstract val acquiredOn: OffsetDateTime

    private val expiresOn: OffsetDateTime by lazy {
        acquiredOn.plusSeconds(expiresInSeconds)
    }
}
