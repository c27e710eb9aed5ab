// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): camera parameters.
package io.fotoapparat.parameter

/**
 * Fotoapparat also offers On, Auto and AutoRedEye flash.
 */
sealed class Flash {
    object Off : Flash()
    object Torch : Flash()
}

sealed class FocusMode {
    object Fixed : FocusMode()
    object Macro : FocusMode()
    object Auto : FocusMode()
    object ContinuousFocusPicture : FocusMode()
}

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()
    object External : LensPosition()
}

enum class ScaleType { CenterCrop }

data class Resolution(val width: Int, val height: Int)
