/*
 * Holds the State.productDescription property reference so the accessor can be passed as a value.
 */
package com.lannezo.ringringstore.campaign.coupons

private object ProductDescriptionProperty {
    val instance = CreateOfferViewModel.State::productDescription
}
