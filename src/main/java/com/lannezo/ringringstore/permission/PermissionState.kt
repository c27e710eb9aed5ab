/*
 * Three outcomes a permission check can report.
 */
package com.lannezo.ringringstore.permission

enum class PermissionState {
    Granted,
    Denied,
    PermanentlyDenied
}
