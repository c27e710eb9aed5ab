/*
 * Bundles a campaign with four coupon-related counters, all defaulting to zero, and makes the
 * bundle Parcelable so it can be passed between Android components. writeToParcel writes the
 * campaign first and then the four ints, and the nested creator reads them back in that same
 * order, so the two must change together.
 */
package com.lannezo.ringringstore.campaign

import android.os.Parcel
import android.os.Parcelable

import com.lannezo.ringringstore.model.campaigns.CampaignDto

data class CampaignData(val campaign: CampaignDto,
                        val couponCount: Int = 0,
                        val enabledCouponCount: Int = 0,
                        val redeemedCount: Int = 0,
                        val clipCount: Int = 0
                        ): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CampaignData> = CampaignData.CampaignDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is ignored, and the campaign is always written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        campaign.writeToParcel(parcel, 0)
        parcel.writeInt(couponCount)
        parcel.writeInt(enabledCouponCount)
        parcel.writeInt(redeemedCount)
        parcel.writeInt(clipCount)
    }

    class CampaignDataCreator : Parcelable.Creator<CampaignData> {

        override fun createFromParcel(parcel: Parcel): CampaignData {
            // The campaign must be read first because it was written first; the four ints then
            // fill couponCount through clipCount by position.
            return CampaignData(CampaignDto.CREATOR.createFromParcel(parcel) as CampaignDto,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<out CampaignData?> {
            return arrayOfNulls<CampaignData>(size)
        }
    }

}
