/*
 * Everything a permission prompt shows, plus what its button does.
 */
package com.lannezo.ringringstore.permission

data class PermissionViewData(
    val imgResource: Int,
    val title: CharSequence,
    val description: CharSequence,
    val buttonText: CharSequence,
    val action: Action
) {
    /**
     * CheckPermission asks again; GoToSettings sends the user to app settings.
     */
    enum class Action{ CheckPermission, GoToSettings }
}
