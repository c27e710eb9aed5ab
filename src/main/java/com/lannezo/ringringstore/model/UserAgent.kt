/*
 * Joins product, device and package details into one agent string and compares instances field by
 * field over all seven values.
 */
package com.lannezo.ringringstore.model

class UserAgent(private val productName: String, private val productVersion: String,
                private val deviceManufacturer: String,
                private val deviceModel: String, private val osVersion: String,
                private val apiVersion: String,
                private val packageName: String) {
    /**
     * For example, this gives "Shop/2.1 (Maker; Model; 13, 33) (pkg)". Note the comma, not a
     * semicolon, between osVersion and apiVersion.
     */
    override fun toString(): String {
        return "$productName/$productVersion ($deviceManufacturer; $deviceModel; $osVersion, $apiVersion) ($packageName)"
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is UserAgent -> this.productName == other.productName && this.productVersion == other.productVersion && this.deviceManufacturer == other.deviceManufacturer && this.deviceModel == other.deviceModel && this.osVersion == other.osVersion && this.apiVersion == other.apiVersion && this.packageName == other.packageName
            else -> false
        }
    }

    /**
     * Folds in every field with the usual multiply-by-31 step, so instances that are equal under
     * equals hash alike.
     */
    override fun hashCode(): Int {
        var result = productName.hashCode()
        result = 31 * result + productVersion.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + apiVersion.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }
}
