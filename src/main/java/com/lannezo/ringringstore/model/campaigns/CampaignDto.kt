/*
 * Bundles a Campaign with its Flight so the pair can pass through an Android Parcel as one object.
 * Each half writes itself in turn, and the nested creator exposed as CREATOR rebuilds them.
 */
package com.lannezo.ringringstore.model.campaigns

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CampaignDto(val campaign: Campaign, val flight: Flight) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            campaign.writeToParcel(this, 0)
            flight.writeToParcel(this, 0)
        }
    }

    override fun toString(): String = "CampaignDTO(campaign=$campaign, flight=$flight)"


    class CampaignDtoCreator : Parcelable.Creator<CampaignDto> {
        override fun createFromParcel(parcel: Parcel): CampaignDto {
            with(parcel) {
                // Reads the Campaign first and the Flight second, matching the order in
                // writeToParcel; swapping either side would misread the parcel's bytes.
                return CampaignDto(Campaign.CREATOR.createFromParcel(this), parcelableCreator<Flight>().createFromParcel(this))
            }
        }

        override fun newArray(size: Int): Array<CampaignDto?> {
            return arrayOfNulls(size)
        }


    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignDto> = CampaignDtoCreator()
    }
}
