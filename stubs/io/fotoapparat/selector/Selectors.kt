// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): selectors, which
// pick one of the options a camera offers, or null when none fits.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

/** The result of the first selector, in the given order, that finds one. */
fun <I, O> firstAvailable(vararg functions: I.() -> O?): I.() -> O? =
    { functions.asSequence().mapNotNull { it(this) }.firstOrNull() }

private fun <T> single(option: T): Iterable<T>.() -> T? = { firstOrNull { it == option } }

fun back(): LensPositionSelector = single(LensPosition.Back)
fun front(): LensPositionSelector = single(LensPosition.Front)
fun external(): LensPositionSelector = single(LensPosition.External)

fun off(): FlashSelector = single(Flash.Off)
fun torch(): FlashSelector = single(Flash.Torch)

fun fixed(): FocusModeSelector = single(FocusMode.Fixed)
fun macro(): FocusModeSelector = single(FocusMode.Macro)
fun autoFocus(): FocusModeSelector = single(FocusMode.Auto)
fun continuousFocusPicture(): FocusModeSelector = single(FocusMode.ContinuousFocusPicture)

fun lowestResolution(): ResolutionSelector = { minByOrNull { it.width * it.height } }
fun highestResolution(): ResolutionSelector = { maxByOrNull { it.width * it.height } }
