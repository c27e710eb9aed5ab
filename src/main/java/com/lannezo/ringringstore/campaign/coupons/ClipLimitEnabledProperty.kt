/*
 * Holds the State.clipLimitEnabled property reference so the accessor can be passed as a value.
 */
package com.lannezo.ringringstore.campaign.coupons

private object ClipLimitEnabledProperty {
    val instance = CreateOfferViewModel.State::clipLimitEnabled
}
