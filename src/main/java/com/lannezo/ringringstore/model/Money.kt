/*
 * Holds a decimal amount with an ISO currency code and makes it parcelable, comparable and
 * addable. Addition and comparison both check currencies first, through checkCurrencies or
 * compareMoney. Addition lets an empty code on either side pass, but comparison does not. Equality
 * ignores the decimal scale, hashCode is kept consistent with that, and text output is handed to
 * MoneyFormatter.
 */
package com.lannezo.ringringstore.model

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.MoneyFormatter
import com.lannezo.ringringstore.extensions.emptyString
import java.math.BigDecimal

class Money(val value: BigDecimal = BigDecimal.ZERO,
            val isoCurrencyCode: String = String.emptyString()) : Parcelable, Comparable<Money> {
    override fun compareTo(other: Money): Int = compareMoney(other)
    override fun toString(): String = format(true)
    fun format(showCurrencyCode: Boolean): String = MoneyFormatter.formatMoney(this, showCurrencyCode)

    /**
     * Adds the amounts after checkCurrencies, then keeps this code unless it is empty. For
     * example, 1 with an empty code plus 2 EUR gives 3 EUR, while 1 USD plus 2 EUR throws
     * UnsupportedOperationException.
     */
    operator fun plus(valueToAdd: Money): Money {
        validateArithmetic(valueToAdd, false)
        val amount = value.add(valueToAdd.value)
        val isoCode = resolveCurrency(valueToAdd.isoCurrencyCode)
        return Money(amount, isoCode)
    }

    /**
     * Adds a bare amount with no currency check, and the result keeps this code.
     */
    fun plusAmount(valueToAdd: BigDecimal): Money {
        val amount = value.add(valueToAdd)
        return Money(amount, isoCurrencyCode)
    }

    /**
     * The second and third branches return the same code, so the other code wins only when this
     * one is empty.
     */
    private fun resolveCurrency(currencyCode: String): String =
            when {
                this.isoCurrencyCode.isEmpty() -> currencyCode
                currencyCode.isEmpty() -> this.isoCurrencyCode
                else -> this.isoCurrencyCode
            }

    override fun equals(other: Any?) =
            other is Money && value.compareTo(other.value) == 0 && isoCurrencyCode == other.isoCurrencyCode

    // Values equal by compareTo (e.g. 1.0 and 1.00) must hash alike
    override fun hashCode(): Int =
            (if (value.signum() == 0) BigDecimal.ZERO else value.stripTrailingZeros()).hashCode() * 31 + isoCurrencyCode.hashCode()

    /**
     * Unlike plus, any code mismatch throws here, including an empty code against a set one, so
     * sorting a list of mixed currencies fails.
     */
    fun compareMoney(other: Money): Int {
        if (this == other) return 0
        if (isoCurrencyCode != other.isoCurrencyCode) {
            throw IllegalArgumentException("Cannot compare Money objects with different isoCurrencyCode")
        }
        return value.compareTo(other.value)
    }

    private fun validateArithmetic(other: Money, errorIfNull: Boolean) = checkCurrencies(this, other, errorIfNull)

    override fun describeContents(): Int = 0

    /**
     * Writes the value and then the code, and MoneyCreator must read them in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeString(isoCurrencyCode)
    }

    companion object MoneyCompanion {
        @JvmField
        val CREATOR = MoneyCreator()

        private fun checkCurrencies(d1: Money, d2: Money, blows: Boolean) {
            if (d1.isoCurrencyCode == d2.isoCurrencyCode) return
            if (blows || d1.isoCurrencyCode.isNotEmpty() && d2.isoCurrencyCode != String.emptyString())
                throw UnsupportedOperationException("Cannot perform arithmetic operation on Money objects with different isoCurrencyCode: \"${d1.isoCurrencyCode}\" and \"${d2.isoCurrencyCode}\"")
        }
    }

    class MoneyCreator : Parcelable.Creator<Money> {
        override fun createFromParcel(parcel: Parcel): Money = Money(parcel.readSerializable() as BigDecimal, parcel.readString())
        override fun newArray(size: Int): Array<Money?> = arrayOfNulls(size)
    }
}
