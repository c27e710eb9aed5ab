package com.lannezo.ringringstore.observable

import android.os.Bundle
import android.os.Parcelable
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import java.lang.ref.WeakReference

interface SavedStateHolder
{
    val savedBundle: WeakReference<Bundle?>?

    fun saveState(state: WeakReference<Bundle?>?)

    // Returns the Parcelable stored under "state" if present, otherwise the given state. Throws if
    // neither exists.
    fun <TState : Parcelable> resolveState(state: TState? = null): TState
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
                // Uses the same "state" key that resolveState reads back.
                outState.putParcelable("state", parcelable)
            }
        }
        catch (e: KotlinNullPointerException)
        {
            // nothing to save
        }

        return outState
    }
}
