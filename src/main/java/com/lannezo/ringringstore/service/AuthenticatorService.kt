package com.lannezo.ringringstore.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.lannezo.ringringstore.authenticator.AccountAuthenticator

/**
 * Each bind builds a new AccountAuthenticator and returns its binder, so nothing is shared between
 * binds.
 */
class AuthenticatorService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        return AccountAuthenticator(this).iBinder
    }
}
