/*
 * Named Prefs type whose empty companion gives extension functions a target.
 */
package com.lannezo.ringringstore.preferences

interface PrefsAccess : Prefs
{
    companion object
}
