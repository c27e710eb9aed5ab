package com.lannezo.ringringstore.state

import android.os.Parcelable
import com.lannezo.ringringstore.observable.SavedStateHolder

/**
 * The holder's saved state, or the one its arguments carry (SavedStateHolder.restoreState).
 */
fun <TState : Parcelable> SavedStateHolder.resolveStateDefault(): TState = restoreState()
