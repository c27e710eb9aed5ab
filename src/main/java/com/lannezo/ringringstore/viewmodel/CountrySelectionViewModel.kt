/*
 * Backs a country picker by turning the phone provider's supported region codes into CountryItem
 * rows sorted by name, and exposes a filterable view of them. A click stores the country in the
 * parcelable State, refreshes each row's selected LiveData, then emits a one-shot Event with the
 * choice. Rows are built lazily once and reused, so filtering only changes which shared instances
 * the items LiveData holds.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.CallingCountry
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

class CountrySelectionViewModel(
    private val phoneNumberUtils: PhoneInfoProvider,
    initialState: CountrySelectionViewModel.State
) : BaseViewModel<CountrySelectionViewModel.State>(initialState) {

    private val countryCodes = phoneNumberUtils.supportedRegions
    private val countries: List<CallingCountry> by lazy { toCountries(countryCodes) }
    /**
     * Built on first access from the state at that moment; later selections update these same rows
     * rather than rebuilding them.
     */
    private val allItems by lazy { buildItems(countries) }

    private val itemsLiveData: MutableLiveData<List<CountryItem>> by lazy {
        MutableLiveData<List<CountryItem>>().apply {
            value = allItems
        }
    }

    private val mutableSelectedCountryEvent = MutableLiveData<Event<CallingCountry>>()
    val selectedCountryEvent: LiveData<Event<CallingCountry>> get() = mutableSelectedCountryEvent

    val items: LiveData<List<CountryItem>>
        get() = itemsLiveData

    override fun onItemClick(item: Entity) {
        val countryItem = item as CountryItem

        updateState { state ->
            state.copy(selectedCountry = countryItem.country)
        }

        // Must follow updateState so the comparison sees the newly chosen country.
        updateSelectionStates()

        mutableSelectedCountryEvent.value = Event(state.selectedCountry)
    }

    private fun updateSelectionStates() {
        // Reference comparison matches because state now holds the exact country object taken from
        // the clicked row.
        allItems.forEach { item ->
            item.selected.value = (item.country === state.selectedCountry)
        }
    }

    private fun buildItems(countries: Iterable<CallingCountry>) =
        countries.map { country -> CountryItem(country, country == state.selectedCountry) }
            .sortedBy { it.name }

    private fun toCountries(countryCodes: Set<String>): List<CallingCountry> = countryCodes.map {
        phoneNumberUtils.getPhoneInfo(it)
    }

    fun filterItems(text: CharSequence) {
        // Blank or whitespace-only input restores the full sorted list.
        if (text.isBlank()) {
            itemsLiveData.value = allItems
            return
        }

        // Case-insensitive substring match on name or dial code, e.g. "4" matches "+44" and "+14".
        itemsLiveData.value = allItems.filter { item ->
            item.name.contains(text, true) || item.dialCode.contains(text, true)
        }
    }

    data class State(val selectedCountry: CallingCountry) : Parcelable {
        class StateCreator : Parcelable.Creator<State> {

            override fun createFromParcel(parcel: Parcel): State {
                return State(CallingCountry.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Writes only the country, which createFromParcel reads back through
         * CallingCountry.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            selectedCountry.writeToParcel(parcel, 0)
        }

        companion object {
            @JvmField
            val CREATOR = StateCreator()
        }
    }
}
