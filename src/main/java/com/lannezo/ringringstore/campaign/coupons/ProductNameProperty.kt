/*
 * Holds the State.productName property reference so the accessor can be passed as a value.
 */
package com.lannezo.ringringstore.campaign.coupons

private object ProductNameProperty {
    val instance = CreateOfferViewModel.State::productName
}
