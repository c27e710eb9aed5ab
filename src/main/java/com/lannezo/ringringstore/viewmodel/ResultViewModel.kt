/*
 * Base for result screens: subclasses supply title, description, button text and image as
 * LiveData, and define performAction.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

abstract class ResultViewModel : BaseViewModel<Any>() {
  abstract val actionTitle: LiveData<CharSequence>
  abstract val actionDescription: LiveData<CharSequence>
  abstract val buttonText: LiveData<CharSequence>
  abstract val actionImageResource: LiveData<Int>

  abstract fun performAction()

  /**
   * lazy creates one instance on first access, so every reader observes the same object.
   */
  val doneEvent: MutableLiveData<Event<Unit>> by lazy { MutableLiveData<Event<Unit>>() }
}
