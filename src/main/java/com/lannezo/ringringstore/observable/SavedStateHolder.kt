package com.lannezo.ringringstore.observable

import android.os.Bundle
import android.os.Parcelable
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import java.lang.ref.WeakReference

interface SavedStateHolder
{
    var savedBundle: WeakReference<Bundle?>?

    fun saveState(state: WeakReference<Bundle?>?)
    {
        savedBundle = state
    }

    // Returns the Parcelable stored under "state" if present, otherwise the given state. Throws if
    // neither exists.
    fun <TState : Parcelable> restoreState(state: TState? = null): TState
    {
        // The bundle is only weakly held, so it may already be gone, and then the fallback state
        // is used.
        val bundle = savedBundle?.get()

        return bundle?.getParcelable<TState>("state") ?: state!!
    }

    fun saveStateOrDefault(bundle: Bundle?, defaultBundle: Bundle?)
    {
        // A null bundle falls back to defaultBundle.
        saveState(if (bundle != null) WeakReference(bundle) else WeakReference(defaultBundle))
    }

    fun saveViewModelState(viewModel: BaseViewModel<*>, outState: Bundle): Bundle
    {
        try
        {
            val parcelable = viewModel.state as? Parcelable

            if (parcelable is Parcelable)
            {
                // Uses the same "state" key that restoreState reads back.
                outState.putParcelable("state", parcelable)
            }
        }
        catch (e: KotlinNullPointerException)
        {
            // nothing to save
        }

        return outState
    }

    companion object
    {
        /**
         * The holder's state as restoreState finds it: the saved instance state or, on first
         * creation, the one its arguments or intent carry.
         */
        fun <TState : Parcelable> from(holder: SavedStateHolder): TState = holder.restoreState()
    }

    object SavedStateHelper
    {
        fun <TState : Parcelable> resolveStateDefault(holder: SavedStateHolder): TState = holder.restoreState()
    }
}
