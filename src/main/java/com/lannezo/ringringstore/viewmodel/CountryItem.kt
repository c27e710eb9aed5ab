/*
 * Wraps a CallingCountry as a selectable list row: name and dial code come from the country,
 * selection is observable LiveData, and rows are matched by regionCode because every item shares
 * one id.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.CallingCountry

class CountryItem(val country: CallingCountry, selected: Boolean) : Entity() {
    val selected = mutableLiveData(selected)

    override val id: Long get() = Long.MIN_VALUE

    val name: String get() = country.countryName

    /**
     * Prefixes the country code, e.g. a code of 44 gives "+44".
     */
    val dialCode: String get() = "+${country.countryCode}"

    override fun sameIdentityAs(other: Entity): Boolean {
        return super.sameIdentityAs(other) && country.regionCode == (other as CountryItem).country.regionCode
    }

    override fun isSameInstance(other: Entity): Boolean {
        // Always reports equal content, so diffing never redraws a row; selection changes reach
        // the view through the selected LiveData instead.
        return true
    }
}
