/*
 * Turns a Money into display text by trying, in order, the device-locale currency format, a cached
 * format from a short list of extra locales, and a plain two-decimal fallback prefixed by the
 * currency symbol or code. formatMoney is the entry point, and formatAmount stops at the first
 * path whose currency matches. Formats are built lazily, and the per-currency cache lives for the
 * whole process.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.Money
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object MoneyFormatter {

    private val localNumberFormatWithSymbol: NumberFormat by lazy {
        createNumberFormat(null, true)
    }
    private val localNumberFormatWithoutSymbol: NumberFormat by lazy {
        createNumberFormat(null, false)
    }
    private val supportedLocales: List<Locale> by lazy {
        listOf(Locale("en", "IN"))
    }
    /**
     * Keyed by currency code; only matches from supportedLocales are stored, so a miss is retried
     * on every call.
     */
    private val guessedNumberFormats: MutableMap<String, NumberFormat> by lazy {
        mutableMapOf<String, NumberFormat>()
    }

    fun formatMoney(money: Money, withSymbol: Boolean) : String {
        return formatAmount(money.value, money.isoCurrencyCode, withSymbol)
    }

    private fun formatAmount(value: BigDecimal, currencyCode: String, withSymbol: Boolean): String {
        // A blank code or a request without a symbol skips the locale formats: 12.5 with
        // withSymbol false gives "12.50".
        if (currencyCode.isBlank() || !withSymbol) {
            return formatWithCurrency(value)
        }

        val numberFormat = if (withSymbol) {
            localNumberFormatWithSymbol
        } else {
            localNumberFormatWithoutSymbol
        }

        val currencyCodeOfLocal = numberFormat.currency.currencyCode
        if (currencyCode == currencyCodeOfLocal) {
            return numberFormat.format(value)
        }

        getNumberFormat(currencyCode, withSymbol)?.let {
            return it.format(value)
        }

        // Currency.getInstance throws IllegalArgumentException for an unknown code, and then the
        // raw code itself becomes the prefix.
        val symbol = try { Currency.getInstance(currencyCode).symbol } catch (e: IllegalArgumentException) { currencyCode }
        return formatWithCurrency(value, symbol)
    }

    private fun getNumberFormat(currencyCode: String, withSymbol: Boolean): NumberFormat? {
        guessedNumberFormats[currencyCode]?.let {
            return it
        }

        // Only the first entry of supportedLocales is checked; with en-IN, that matches only INR.
        val iterator = supportedLocales.iterator()
        if (iterator.hasNext()) {
            val numberFormat = createNumberFormat(iterator.next(), withSymbol)
            val supportedCurrency = numberFormat.currency
            if (currencyCode == supportedCurrency?.currencyCode) {
                guessedNumberFormats[currencyCode] = numberFormat
                return numberFormat
            }
        }
        return null
    }

    /**
     * String.format rounds half-up to two places with no grouping, so 1234.567 gives "1234.57";
     * the prefix and a space are added only when currency is non-empty.
     */
    private fun formatWithCurrency(value: BigDecimal, currency: String = String.emptyString()): String {
        return StringBuilder().apply {
            if (currency.isNotEmpty()) {
                append(currency)
                append(' ')
            }
            append(String.format("%.2f", value))
        }.toString()
    }

    private fun createNumberFormat(locale: Locale?, withSymbol: Boolean): NumberFormat {
        val format = if (locale != null) {
            NumberFormat.getCurrencyInstance(locale) as DecimalFormat
        } else {
            NumberFormat.getCurrencyInstance() as DecimalFormat
        }

        // decimalFormatSymbols returns a copy, so the blanked symbol must be set back on the
        // format to take effect.
        if (!withSymbol) {
            val decimalFormatSymbols = format.decimalFormatSymbols
            decimalFormatSymbols.currencySymbol = String.emptyString()
            format.decimalFormatSymbols = decimalFormatSymbols
        }

        return format
    }
}
