package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

abstract class ResultViewModel : BaseViewModel<Any>() {
  abstract val primaryText: LiveData<CharSequence?>
  abstract val secondaryText: LiveData<CharSequence?>
  abstract val tertiaryText: LiveData<CharSequence?>
  abstract val showDialog: LiveData<Int?>

  abstract fun performAction()

  /**
   * Created on first access, then one shared instance per view model.
   */
  val doneEvent: MutableLiveData<Event<Unit>> by lazy { MutableLiveData<Event<Unit>>() }
}
