/*
 * Lets a Fragment own one data binding for its layout. Declaring a property with bindingProperty
 * records the layout id on the owner, and inflateView then creates the binding from that id,
 * attaches the fragment as its lifecycle owner, sets two view models on it and stores it in
 * viewDataBinding. Reading the delegated property returns that stored binding, and clearBindings
 * unbinds it and sets it to null. Every interface method casts the owner to Fragment, so an
 * implementer that is not a Fragment fails with ClassCastException.
 */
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
    var viewDataBinding: ViewDataBinding?
    var layoutResId: Int

    fun <T : ViewDataBinding> bindingProperty(layoutRes: Int) = FragmentBindings.bindingDelegate<T>(this, this as Fragment, layoutRes)

    fun inflateView(layoutResId: Int, inflater: LayoutInflater, container: ViewGroup?, viewModel: BaseViewModel<*>, sharedViewModel: BaseViewModel<*>): View =
        FragmentBindings.inflateView(this, this as Fragment, layoutResId, inflater, container, viewModel, sharedViewModel)

    fun clearBindings() = FragmentBindings.clearBinding(this, this as Fragment)

    object FragmentBindings {
        /**
         * Creating the delegate stores layoutId on the owner. Reading the property returns the
         * current viewDataBinding unchecked, so it is only usable between inflateView and clearBinding.
         */
        fun <T : ViewDataBinding> bindingDelegate(owner: ViewBindingOwner, fragment: Fragment, layoutId: Int) = object : ReadOnlyProperty<ViewBindingOwner, T> {
            init {
                owner.layoutResId = layoutId
            }

            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: ViewBindingOwner, property: KProperty<*>): T {
                return thisRef.viewDataBinding as T
            }
        }

        // Binding variables 3 and 4 receive the view model and the shared view model
        fun inflateView(owner: ViewBindingOwner, fragment: Fragment, view: Int, inflater: LayoutInflater, container: ViewGroup?, viewModel: BaseViewModel<*>, sharedViewModel: BaseViewModel<*>): View {
            // Passing false for attachToParent means the container is only used for layout
            // parameters, and the returned root is not added to it here.
            owner.viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, view, container, false).apply {
                lifecycleOwner = fragment
                setVariable(3, viewModel)
                setVariable(4, sharedViewModel)
            }
            // Running pending bindings now means the returned root already shows the view model
            // values instead of waiting for the next frame.
            owner.viewDataBinding!!.executePendingBindings()
            return owner.viewDataBinding!!.root
        }

        fun clearBinding(owner: ViewBindingOwner, fragment: Fragment) {
            // Unbinding stops the binding from updating views, and the null then marks the owner
            // as having no binding until the next inflateView.
            owner.viewDataBinding?.unbind()
            owner.viewDataBinding = null
        }
    }
}
