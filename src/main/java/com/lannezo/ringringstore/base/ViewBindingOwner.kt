package com.lannezo.ringringstore.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface ViewBindingOwner {
    var _binding: ViewDataBinding?
    var mLayoutResId: Int

    object FragmentBindings {
        /**
         * Creating the delegate stores layoutId on the owner. Reading the property returns the
         * current _binding unchecked, so it is only usable between inflateView and clearBinding.
         */
        fun <T : ViewDataBinding> bindingDelegate(owner: ViewBindingOwner, fragment: Fragment, layoutId: Int) = object : ReadOnlyProperty<ViewBindingOwner, T> {
            init {
                owner.mLayoutResId = layoutId
            }

            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: ViewBindingOwner, property: KProperty<*>): T {
                return thisRef._binding as T
            }
        }

        // Binding variables 3 and 4 receive the view model and the shared view model
        fun inflateView(owner: ViewBindingOwner, fragment: Fragment, view: Int, inflater: LayoutInflater, container: ViewGroup?, viewModel: BaseViewModel<*>, sharedViewModel: BaseViewModel<*>): View {
            // The view is not attached to container; the fragment returns the root and the
            // framework attaches it.
            owner._binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, view, container, false).apply {
                lifecycleOwner = fragment
                setVariable(3, viewModel)
                setVariable(4, sharedViewModel)
            }
            owner._binding!!.a()
            return owner._binding!!.root
        }

        fun clearBinding(owner: ViewBindingOwner, fragment: Fragment) {
            // Calling this again, or before any inflate, does nothing because a null binding is
            // skipped.
            owner._binding?.e()
            owner._binding = null
        }
    }
}
