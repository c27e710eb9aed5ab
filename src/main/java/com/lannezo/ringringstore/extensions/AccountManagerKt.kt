/*
 * Removes an account through the removeAccount overload that the running API level offers.
 */
package com.lannezo.ringringstore.extensions

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.os.Build

/**
 * API 22 and up use the four-argument form; older levels use the deprecated three-argument one.
 */
@Suppress("DEPRECATION")
fun AccountManager.removeAccount2(account: Account): AccountManagerFuture<*> =
    if (Build.VERSION.SDK_INT >= 22) removeAccount(account, null, null, null)
    else removeAccount(account, null, null)
