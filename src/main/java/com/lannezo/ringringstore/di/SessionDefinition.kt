package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.phone.sms.SmsRetrieverManager
import com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * The invoke argument's value is passed by name to state; the three looked-up values before it
 * stay positional and must keep constructor order.
 */
class SessionDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> OtpVerificationViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): OtpVerificationViewModel =
            OtpVerificationViewModel(
                    scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())),
                    scope.f().a().a(d("", SmsRetrieverManager::class, null, b_2.a())),
                    scope.f().a().a(d("", AuthApi::class, null, b_2.a())),
                    state = p1.a())
}
