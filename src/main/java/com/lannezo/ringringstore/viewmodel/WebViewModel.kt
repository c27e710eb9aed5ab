/*
 * Holds the parameters a web screen was opened with and exposes them, along with the URL to
 * display, read once at construction.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.activity.WebActivity
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

class WebViewModel(private val intentParams: Parameters) : BaseViewModel<Any>() {

    private val url = intentParams.urlToDisplay

    fun getIntentParams(): Parameters = intentParams

    fun getUrl(): String = url

    data class Parameters(val urlToDisplay: String, val mode: WebActivity.Mode)
}
