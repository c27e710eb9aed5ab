/*
 * Exposes a device identifier and a user-agent description to callers.
 */
package com.lannezo.ringringstore.device

import com.lannezo.ringringstore.model.UserAgent

interface DeviceInfo {
    val deviceId: String
    val userAgent: UserAgent
}
