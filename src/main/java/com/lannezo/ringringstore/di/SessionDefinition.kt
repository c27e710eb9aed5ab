/*
 * Builds an OtpVerificationViewModel from the scope's ResourceProvider, SmsRetrieverManager and
 * AuthApi, plus an initial state taken from the caller.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.phone.sms.SmsRetrieverManager
import com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class SessionDefinition(private val scope: ModuleDefinition) : (ParameterList) -> OtpVerificationViewModel {
    /**
     * The caller's first parameter goes in as the named argument initialState, while the three
     * services are matched by position.
     */
    override fun invoke(p1: ParameterList): OtpVerificationViewModel =
            OtpVerificationViewModel(
                    scope.get<ResourceProvider>(),
                    scope.get<SmsRetrieverManager>(),
                    scope.get<AuthApi>(),
                    initialState = p1.component1())
}
