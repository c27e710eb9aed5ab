/*
 * Holds a parcelable State and exposes its title, description and image id as live properties
 * selected from that state. The fragment supplies the initial State through the constructor.
 */
package com.lannezo.ringringstore.helpdialog

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import kotlinx.parcelize.Parcelize

class HelpDialogViewModel(initialState: State) :
    BaseViewModel<HelpDialogViewModel.State>(initialState) {

    val dialogTitle: LiveProperty<State, String> by selectProperty(State::title)
    val dialogDescription: LiveProperty<State, String> by selectProperty(State::description)
    /**
     * Returns the same property object as dialogDescription, not a separate one.
     */
    fun getBody() = dialogDescription
    val dialogImageResourceId: LiveProperty<State, Int> by selectProperty(State::imageDrawableId)

    @Parcelize
    data class State(
        val title: String,
        val description: String,
        @DrawableRes val imageDrawableId: Int
    ) : Parcelable
}
