// Stand-in for Koin 1.0 (org.koin:koin-androidx-viewmodel, not served here): view models built by
// Koin definitions and kept in the owner's ViewModelStore.
package org.koin.androidx.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

/** The owner's view model of type [T]; the definition runs only when the store holds none. */
inline fun <reified T : ViewModel> LifecycleOwner.viewModel(
    key: String? = null,
    name: String? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { getViewModel(this as ViewModelStoreOwner, T::class, key, name, parameters) }

/** The view model of type [T] held by [from], by default the fragment's activity. */
inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    key: String? = null,
    name: String? = null,
    noinline from: () -> ViewModelStoreOwner = { activity!! },
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { getViewModel(from(), T::class, key, name, parameters) }

fun <T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    key: String?,
    name: String?,
    parameters: ParameterDefinition
): T {
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            StandAloneContext.koinContext.get(name ?: "", modelClass.kotlin, parameters)
    }
    return ViewModelProvider(owner.viewModelStore, factory).get(key ?: name ?: clazz.java.name, clazz.java)
}
