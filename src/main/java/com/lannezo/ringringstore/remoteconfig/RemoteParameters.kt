/*
 * Immutable snapshot of the remote values for force-update and recommended-update prompts.
 * Data-class equality compares all six fields.
 */
package com.lannezo.ringringstore.remoteconfig

data class RemoteParameters(
    val forceUpdateForVersionOlderThan: Long,
    val recommendUpdateForVersionOlderThan: Long,
    val forceUpdateDescription: String,
    val recommendUpdateDescription: String,
    val updateToPackage: String,
    val recommendUpdateNotificationFrequency: Long
) {
    companion object
}
