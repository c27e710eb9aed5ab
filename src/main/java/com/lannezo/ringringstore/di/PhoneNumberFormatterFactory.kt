/*
 * Builds a PhoneInfoRepository around a libphonenumber PhoneNumberUtil and exposes it to Koin as a
 * PhoneInfoProvider.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.phone.PhoneInfoRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PhoneNumberFormatterFactory(private val scope: ModuleDefinition) : (ParameterList) -> PhoneInfoProvider {
    override fun invoke(params: ParameterList): PhoneInfoProvider {
        val context: Context = scope.get()
        // createInstance runs on every invocation, so each returned repository holds its own
        // PhoneNumberUtil, which uses the Context to load its metadata.
        val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        return PhoneInfoRepository(phoneNumberUtil)
    }
}
