/*
 * Supplies a country code string for the device's SIM.
 */
package com.lannezo.ringringstore.phone

interface SimCountryProvider {
    val simCountry: String
}
